/*
 * Lets the user browse creatures in a list and open one in a detail view. An owned pick is
 * returned to the caller, and an unowned one is unlocked by spending experience. The list and
 * detail fragments take turns in one frame, and the "pokemonDetail" tag is how back handling tells
 * which one is shown. setSelected prices a pick, checks the profile and confirms before calling
 * the view model's unlock use case. The outcome comes back through the unlockedPokemon and
 * failureEvent observers set up in onCreate.
 */
package com.zenbetix.pokedialer.features.pokemon

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.billing.purchase.CloudStore
import app.billing.purchase.ProfileRepository
import app.dialer.helpers.DialerUtilsKt.getFirebaseAnalytics
import app.dialer.helpers.DialerUtilsKt.getPokemonName
import app.dialer.helpers.DialerUtilsKt.showConfirmPurchaseDialog
import app.dialer.helpers.DialerUtilsKt.showNotEnoughExpDialog
import app.incall.ShinyBoughtListener
import app.list.PokemonClickCallback
import app.list.PokemonDetailFragment
import app.list.PokemonFoldLambda
import app.list.PokemonIdRequest
import app.list.PokemonListFragment
import app.list.PokemonSelectListener
import app.list.PokemonViewModel
import app.util.either.EventObserver
import app.core.failure.Failure
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.google.firebase.analytics.FirebaseAnalytics

class PokemonActivity : AppCompatActivity(), PokemonClickCallback, PokemonSelectListener {

    /**
     * A single instance, so going back from the detail view shows this same list fragment again.
     */
    val pokemonListFragment = PokemonListFragment().apply { arguments = Bundle() }
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Built lazily on first read, so viewModelFactory must be assigned before that read.
     */
    val viewModel: PokemonViewModel by viewModels { viewModelFactory }

    override fun onPokemonClicked(pokemon: Pokemon) {
        // Does nothing when the creature has no index. The detail fragment is tagged
        // "pokemonDetail" so onBackPressed can find it, and the bar title becomes the creature's
        // name.
        pokemon.index?.let { pokemonIndex ->
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.frameLayout, PokemonDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt("pokemonIndex", pokemonIndex)
                    }
                }, "pokemonDetail")
            }.commit()
            supportActionBar?.title = getPokemonName(this, pokemonIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_your_pokemon)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frameLayout, pokemonListFragment, "pokemons")
        }.commit()

        (application as? App)?.appComponent?.let {
            // Runs before the observers below, which are the first reads of the lazy viewModel.
            viewModelFactory = it.viewModelFactoryProvider.get()
        }

        // Handled once per event. After the success toast, signed-in users are reported to
        // analytics: shiny buys go through a profile load with ShinyBoughtListener, and other
        // variants log VARIANT_BOUGHT with the creature's toString text.
        viewModel.unlockedPokemon.observe(this, EventObserver {
            Toast.makeText(this, getString(R.string.unlockSuccess), Toast.LENGTH_LONG).show()
            when {
                it.isShiny -> {
                    if (CloudStore().isSignedIn()) {
                        getFirebaseAnalytics().let { analytics ->
                            ProfileRepository().loadProfile(ShinyBoughtListener(analytics, it) as ProfileRepository.ResultCallback<com.zenbetix.pokedialer.features.profile.ProfileData>)
                        }
                    }
                }
                // Reached only for non-shiny picks, because the shiny case is tested first.
                it.variantIndex != 0 -> {
                    if (CloudStore().isSignedIn()) {
                        getFirebaseAnalytics().let { analytics ->
                            analytics.logEvent("VARIANT_BOUGHT", Bundle().apply {
                                putString(FirebaseAnalytics.Param.CHARACTER, it.toString())
                            })
                        }
                    }
                }
                else -> {
                    /* normal single pokemon bought */
                }
            }
        })

        viewModel.failureEvent.observe(this) {
            // The payload is cast to a Pair whose first item is a Failure. ProfileStateReady is
            // ignored, and any other failure shows a generic toast.
            val failure = (it as Pair<*, *>).first as Failure
            when (failure) {
                is Failure.ProfileStateReady -> {} // ignore
                else -> Toast.makeText(
                    this,
                    getString(R.string.genericFailure),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onBackPressed() {
        // With no detail fragment shown, back leaves as usual. Otherwise the kept list fragment
        // replaces the detail view and the title resets.
        if (supportFragmentManager.findFragmentByTag("pokemonDetail") == null) {
            super.onBackPressed()
        } else {
            if (supportFragmentManager.findFragmentByTag("pokemonDetail") != null) {
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.frameLayout, pokemonListFragment)
                }.commit()
            }
            supportActionBar?.title = getString(R.string.pokemon)
        }
    }

    /**
     * The home arrow runs the same back handling, and false is returned in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        (if (item.itemId == android.R.id.home) onBackPressed() else false)
        return false
    }

    /**
     * An owned pick goes back to the caller under the extra "test". The caller's "contactPosition"
     * extra is echoed back, or -1 if it was absent.
     */
    override fun setSelected(pokemon: Pokemon, isOwned: Boolean) {
        if (isOwned) {
            setResult(
                RESULT_OK,
                Intent().putExtra("test", pokemon)
                    .putExtra(
                        "contactPosition",
                        intent.getIntExtra("contactPosition", -1)
                    )
            )
            finish()
        } else {
            // Cost in experience, where the first matching case wins. Legendary arrays hold
            // numbers one above index, so index 149 matches entry 150. Variant arrays hold
            // "number_variant" strings, so index 25 with variant 1 matches "26_1". Shiny costs 500
            // if legendary and 200 otherwise.
            var requiredExp =
                when {
                    pokemon.isShiny &&
                            resources.getIntArray(R.array.pokemon_legendary)
                                .firstOrNull { it - 1 == pokemon.index } != null -> {
                        500L
                    }
                    pokemon.isShiny -> {
                        200L
                    }
                    !pokemon.isShiny &&
                            resources.getIntArray(R.array.pokemon_legendary_regular)
                                .firstOrNull { it - 1 == pokemon.index } != null -> {
                        200L
                    }
                    !pokemon.isShiny &&
                            resources.getStringArray(R.array.pokemon_alola)
                                .firstNotNullOfOrNull { if (it == "${pokemon.index?.plus(1)}_${pokemon.variantIndex}") it else null } != null -> {
                        150L
                    }
                    !pokemon.isShiny &&
                            resources.getStringArray(R.array.pokemon_natural_variants)
                                .firstNotNullOfOrNull { if (it == "${pokemon.index?.plus(1)}_${pokemon.variantIndex}") it else null } != null -> {
                        50L
                    }
                    !pokemon.isShiny && pokemon.index == 200 -> {
                        20L
                    }
                    else -> {
                        200L
                    }
                }

            // A null unlockResult value means only the sign-in toast is shown. userExp is 0 when
            // there is no profile data.
            viewModel.unlockResult.value?.let {
                val userExp = viewModel.profileData.value?.exp ?: 0L
                // A shiny variant requires the non-shiny form with the same index and variant to
                // be in the profile already. Otherwise the purchase stops here.
                if (pokemon.variantIndex != 0 && pokemon.isShiny) {
                    val matchedRegular = viewModel.profileData.value?.pokemons
                        ?.firstNotNullOfOrNull { thisPokemon ->
                            if (thisPokemon.index == pokemon.index &&
                                thisPokemon.variantIndex == pokemon.variantIndex &&
                                !thisPokemon.isShiny
                            ) {
                                thisPokemon
                            } else {
                                null
                            }
                        }
                    if (matchedRegular == null) {
                        Toast.makeText(
                            this,
                            getString(R.string.mustOwnRegularFirst),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                }
                // An exact balance is enough, so 200 exp buys a pick that costs 200. Confirming
                // launches the unlock in the view model's scope, and PokemonFoldLambda handles the
                // result.
                if (userExp >= requiredExp) {
                    showConfirmPurchaseDialog(this, "$requiredExp") {
                        viewModel.unlockPokemonUseCase(
                            viewModel.viewModelScope,
                            PokemonIdRequest(pokemon, requiredExp),
                            PokemonFoldLambda(viewModel, pokemon)
                        )
                    }
                } else {
                    showNotEnoughExpDialog(this, "$requiredExp")
                }

            } ?: run {
                Toast.makeText(this, getString(R.string.signinFirstUnlock), Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
