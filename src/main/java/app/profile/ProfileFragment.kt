/*
 * Shows the player's profile: experience, account email, chosen pokemon and trainer images,
 * today's coins and the shiny charm badge. It also lets the user sign in or out, pick a pokemon or
 * trainer, open other screens and share a generated image. Two view models feed it: a
 * fragment-scoped one for pokemon, trainer and coins, and an activity-scoped one for the account
 * profile and its data. Every observer just calls updateProfileUi, which re-reads all current
 * values, so emissions may arrive in any order. onAttach must run before either view model is
 * touched, since both are built from the factory it assigns.
 */
package app.profile

import android.graphics.BitmapFactory
import android.graphics.Rect
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.core.failure.Failure
import app.dialer.helpers.DialerUtilsKt.getFirebaseAnalytics
import app.dialer.helpers.DialerUtilsKt.getPokemonImage
import app.dialer.helpers.DialerUtilsKt.getPokemonImageName
import app.dialer.helpers.DialerUtilsKt.getPokemonName
import app.dialer.helpers.DialerUtilsKt.getTrainerDrawable
import app.dialer.helpers.DialerUtilsKt.getTrainerName
import app.dialer.helpers.DialerUtilsKt.showReviewPromptIfNeeded
import app.incall.AppUtils
import app.incall.PermissionUtils
import app.incall.RemoteConfig
import app.incall.ShareImageTask
import app.list.PokemonProfileRequest
import app.main.MainSignInResultDispatcher
import app.main.ProfileViewModel as AuthViewModel
import app.main.SignOutResultDispatcher
import app.trainer.TrainerContextRequest
import com.zenbetix.pokedialer.App
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.activity.AboutActivity
import com.zenbetix.pokedialer.activity.CustomizeContactsActivity
import com.zenbetix.pokedialer.activity.HelpActivity
import com.zenbetix.pokedialer.activity.SettingsActivity
import com.zenbetix.pokedialer.features.pokemon.Pokemon
import com.zenbetix.pokedialer.features.pokemon.PokemonActivity
import com.zenbetix.pokedialer.features.trainer.Trainer
import com.zenbetix.pokedialer.features.trainer.TrainerActivity
import java.util.Locale

internal class ProfileFragment : androidx.fragment.app.Fragment(), android.view.View.OnClickListener {
  /**
   * Assigned in onAttach; the lazy viewModels and activityViewModels delegates read it only on
   * first access, so touching a view model before onAttach throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var viewModelFactory: androidx.lifecycle.ViewModelProvider.Factory
  private val profileViewModel: ProfileViewModel by viewModels {
    viewModelFactory
  }
  /**
   * Scoped to the host activity, so this instance and its sign-in state are shared with that
   * activity and outlive this fragment.
   */
  private val authViewModel: AuthViewModel by activityViewModels {
    viewModelFactory
  }
  private lateinit var pref: android.content.SharedPreferences
  /**
   * Stays null unless the parent fragment implements BuyListener; in that case the buy button does
   * nothing.
   */
  private var buyListener: BuyListener? = null

  /**
   * Registered during construction because result launchers must exist before the fragment is
   * started; a result with no data intent, such as a cancel, skips the whole block.
   */
  private val pokemonPicker =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
      activityResult.data?.let { data ->
        val selectedPokemon = data.getSerializableExtra("test") as? Pokemon
        // A missing or mistyped "test" extra skips the save, but the review prompt and analytics
        // below still run.
        if (selectedPokemon != null) {
          // A detached fragment has no context, so the selection is then dropped.
          context?.let {
            profileViewModel.setProfilePokemonUseCase(
              profileViewModel.viewModelScope, PokemonProfileRequest(it, selectedPokemon),
              ProfilePokemonResultFunction(profileViewModel)
            )
          }
        }
        showReviewPromptIfNeeded(pref, childFragmentManager)
        getFirebaseAnalytics().logEvent("POKEMON_CHOOSE", null)
      }
    }

  /**
   * Mirrors pokemonPicker, storing a Trainer through the trainer use case and logging a different
   * event.
   */
  private val trainerPicker =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
      activityResult.data?.let { data ->
        val trainer = data.getSerializableExtra("test") as? Trainer
        if (trainer != null) {
          context?.let {
            profileViewModel.setProfileTrainerUseCase(
              profileViewModel.viewModelScope, TrainerContextRequest(it, trainer),
              ProfileTrainerResultFunction(profileViewModel)
            )
          }
        }
        showReviewPromptIfNeeded(pref, childFragmentManager)
        getFirebaseAnalytics().logEvent("TRAINER_CHOOSE", null)
      }
    }

  override fun onAttach(context: android.content.Context) {
    super.onAttach(context)
    // Only a parent fragment is checked, so a host activity implementing BuyListener is not picked
    // up.
    val probe = parentFragment
    if (probe is BuyListener) {
      buyListener = probe
    }
    // The cast assumes the host application class is App.
    viewModelFactory =
      (activity?.application as App).appComponent.viewModelFactoryProvider.get()
    pref = PreferenceManager.getDefaultSharedPreferences(context)
  }

  override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
    // The auth button starts as sign-in and is relabelled by updateProfileUi once a profile
    // exists.
    getString(R.string.signIn).let {
      requireView().findViewById<android.widget.Button>(R.id.buttonAuth).text = it
    }
    // The "profile" key added after loadProfile below is removed when its value arrives, before
    // redrawing.
    authViewModel.profile.observe(viewLifecycleOwner) {
      authViewModel.removeKey("profile")
      updateProfileUi()
    }
    authViewModel.profileData.observe(viewLifecycleOwner) {
      authViewModel.removeKey("profile_data")
      updateProfileUi()
    }
    authViewModel.failureEvent.observe(viewLifecycleOwner) {
      // The failure event pairs a Failure with an optional key; when present, that key is removed
      // just as a successful load would remove it.
      val (failure, type) = it
      if (type != null) {
        authViewModel.removeKey(type)
      }
      when (failure) {
        is Failure.ProfileStateReady -> updateProfileUi()
        is Failure.ExceptionFailure -> {
          // Falls back to a fixed message when the throwable or its localized message is null.
          android.widget.Toast.makeText(
            context,
            failure.throwable?.localizedMessage ?: "Something went wrong",
            android.widget.Toast.LENGTH_SHORT
          ).show()
        }
        else -> Unit
      }
    }
    profileViewModel.pokemonData.observe(viewLifecycleOwner) {
      updateProfileUi()
    }
    profileViewModel.trainerData.observe(viewLifecycleOwner) {
      updateProfileUi()
    }
    profileViewModel.coins.observe(viewLifecycleOwner) {
      updateProfileUi()
    }
    // Results flow through the result functions into pokemonData and trainerData, whose observers
    // above then redraw.
    context?.let {
      profileViewModel.getProfilePokemonUseCase(
        profileViewModel.viewModelScope, it,
        ProfilePokemonResultFunction(profileViewModel)
      )
      profileViewModel.getProfileTrainerUseCase(
        profileViewModel.viewModelScope, it,
        ProfileTrainerResultFunction(profileViewModel)
      )
    }
    // Each load is followed by adding its key, which the matching observer or failure handler
    // removes later.
    authViewModel.loadProfile()
    authViewModel.addKey("profile")
    authViewModel.loadProfileData()
    authViewModel.addKey("profile_data")

    // One listener serves all of these views; onClick dispatches by id, and each picker opens from
    // both its button and its image.
    listOf(
      requireView().findViewById<android.widget.Button>(R.id.buttonAuth),
      requireView().findViewById<android.widget.Button>(R.id.buttonTrainer),
      requireView().findViewById<android.widget.Button>(R.id.buttonPokemon),
      requireView().findViewById<android.widget.Button>(R.id.buttonContacts),
      requireView().findViewById<android.widget.Button>(R.id.buttonInfo),
      requireView().findViewById<android.widget.Button>(R.id.buttonOption),
      requireView().findViewById<android.widget.ImageView>(R.id.buttonPlayerShare),
      requireView().findViewById<android.widget.Button>(R.id.buttonBuy),
      requireView().findViewById<android.widget.ImageView>(R.id.imageTrainer),
      requireView().findViewById<android.widget.ImageView>(R.id.imagePokemon),
      requireView().findViewById<android.widget.Button>(R.id.buttonHelp)
    ).forEach {
      it.setOnClickListener(this)
    }
  }

  override fun onCreateView(
    inflater: android.view.LayoutInflater,
    container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?
  ): android.view.View? {
    return inflater.inflate(R.layout.fragment_profile, container, false)
  }

  /**
   * Missing values have fallbacks: no profile data shows exp "0"; no profile shows the unknown
   * string; a profile without an email shows "n/a".
   */
  fun updateProfileUi() {
    val profileData = authViewModel.profileData.value
    val profileInfo = authViewModel.profile.value
    val pokemonData = profileViewModel.pokemonData.value
    val trainerData = profileViewModel.trainerData.value
    val coins = profileViewModel.coins.value

    requireView().findViewById<android.widget.Button>(R.id.valueExp).text = profileData?.exp?.toString() ?: "0"
    requireView().findViewById<android.widget.Button>(R.id.valuePlayer).let {
      it.text = profileInfo?.let { it.email ?: "n/a" } ?: getString(R.string.unknown)
    }
    requireView().findViewById<android.widget.Button>(R.id.buttonAuth)
      .text = getString(if (profileInfo != null) R.string.signOut else R.string.signIn)
    // Everything needing a context is skipped while detached, including the shiny preference and
    // the coin text.
    context?.let { context ->
      pokemonData?.let {
        requireView().findViewById<android.widget.ImageView>(R.id.imagePokemon)
          .setImageDrawable(getPokemonImage(context, pokemonData))
      }
      trainerData?.let {
        requireView().findViewById<android.widget.ImageView>(R.id.imageTrainer)
          .setImageDrawable(
            getTrainerDrawable(
              context,
              trainerData.index
                ?: 0
            )
          )
      }
      // Writes the shiny charm flag on every redraw, storing false while profile data is still
      // null.
      pref.edit().putBoolean(
        "SP_SHINY_CHARM",
        profileData?.shinyCharm == true
      ).apply()
      // Null coins are shown as 0 alongside the daily maximum from RemoteConfig.
      requireView().findViewById<android.widget.Button>(R.id.valueTodayCoins).text = context.getString(
        R.string.todayCoinsValue, coins ?: 0L,
        RemoteConfig.getMaxDailyCoinGain()
      )
    }
    requireView().findViewById<android.widget.Button>(R.id.shinyCharm)
      .visibility = if (profileData?.shinyCharm == true) {
      android.view.View.VISIBLE
    } else {
      android.view.View.GONE
    }
    // Sharing stays disabled until both a pokemon and a trainer are loaded, which the non-null
    // assertions in the share branch depend on.
    requireView().findViewById<android.widget.ImageView>(R.id.buttonPlayerShare)
      .isEnabled = pokemonData != null && trainerData != null
  }

  override fun onClick(view: android.view.View) {
    when (view.id) {
      R.id.buttonAuth -> {
        context?.let {
          // The choice tracks the current profile, matching the label updateProfileUi gave the
          // button.
          if (authViewModel.profile.value != null) {
            authViewModel.signOutUseCase(
              authViewModel.viewModelScope, it,
              SignOutResultDispatcher(authViewModel)
            )
          } else {
            authViewModel.getSignInIntentUseCase(
              authViewModel.viewModelScope, it,
              MainSignInResultDispatcher(authViewModel)
            )
          }
        }
      }
      R.id.buttonBuy -> {
        buyListener?.onBuyRequested()
      }
      R.id.buttonContacts -> {
        // Without contacts permission it requests it with code 1 instead of opening the contacts
        // editor.
        if (PermissionUtils.hasContactsPermission(context)) {
          startActivity(android.content.Intent(context, CustomizeContactsActivity::class.java))
        } else {
          requestPermissions(PermissionUtils.CONTACTS_READ_PERMISSIONS, 1)
        }
      }
      R.id.buttonHelp -> {
        startActivity(
          android.content.Intent(
            context,
            HelpActivity::class.java
          )
        )
      }
      R.id.buttonInfo -> {
        startActivity(android.content.Intent(context, AboutActivity::class.java))
      }
      R.id.buttonOption -> {
        startActivity(
          android.content.Intent(
            context,
            SettingsActivity::class.java
          )
        )
      }
      R.id.buttonPlayerShare -> requireContext().also { context ->
        // Draws the chosen pokemon, trainer and total experience onto the share template.
        val selectedPokemon = profileViewModel.pokemonData.value!!
        val selectedTrainer = profileViewModel.trainerData.value!!
        val totalExp = authViewModel.profileData.value?.totalExp ?: 0L
        val notify = ProfileShareListener(this)
        val pokemonFont = ResourcesCompat.getFont(context, R.font.pokemon2)
        // inMutable is needed because Canvas can only draw into a mutable bitmap; inScaled false
        // keeps the template's pixel size so the positions below scale with its real height.
        val bitmapFactoryOptions = BitmapFactory.Options()
        bitmapFactoryOptions.inMutable = true
        bitmapFactoryOptions.inScaled = false
        val bitmap = BitmapFactory.decodeResource(
          context.resources,
          R.drawable.profile_share, bitmapFactoryOptions
        )
        val canvas = android.graphics.Canvas(bitmap)
        val textPaint = android.graphics.Paint()
        // Text size and every offset are reference values passed through AppUtils.scaleForHeight
        // with the template's height, keeping the layout in proportion to the decoded bitmap.
        textPaint.textSize = AppUtils.scaleForHeight(canvas.height, 47.9f)
        textPaint.typeface = pokemonFont
        val spriteWidth = AppUtils.scaleForHeight(canvas.height, 71f)
        // x is the right edge of both sprite boxes, spriteWidth in from the template's right side;
        // the text starts spriteWidth in from the left.
        val x = canvas.width - spriteWidth
        val detailY = AppUtils.scaleForHeight(canvas.height, 175f)
        val spriteOffsetY = AppUtils.scaleForHeight(canvas.height, 279f)
        // The template has three rows spaced detailY apart: pokemon at spriteOffsetY, trainer one
        // step below, total experience two steps below; each text baseline sits nameOffsetY below
        // its row.
        val trainerY = spriteOffsetY + detailY
        val nameOffsetY = AppUtils.scaleForHeight(canvas.height, 57f)
        val spriteHeight = AppUtils.scaleForHeight(canvas.height, 130f)
        val spriteRadius = spriteHeight / 2f
        canvas.drawText(
          getPokemonName(context, selectedPokemon.index!!).uppercase(Locale.getDefault()),
          spriteWidth, spriteOffsetY + nameOffsetY, textPaint
        )
        canvas.drawText(
          getTrainerName(context, selectedTrainer.index!!).uppercase(Locale.getDefault()),
          spriteWidth, trainerY + nameOffsetY, textPaint
        )
        canvas.drawText(
          totalExp.toString(),
          spriteWidth, detailY * 2 + spriteOffsetY + nameOffsetY, textPaint
        )
        // With a null source rect the whole sprite is scaled into a spriteHeight square whose
        // right edge is x and which is vertically centred on the row, spriteRadius above and
        // below.
        canvas.drawBitmap(
          BitmapFactory.decodeResource(
            context.resources,
            AppUtils.getResourceIdByName(context, getPokemonImageName(selectedPokemon))
          ), null,
          Rect(
            (x - spriteHeight).toInt(), (spriteOffsetY - spriteRadius).toInt(),
            x.toInt(), (spriteOffsetY + spriteRadius).toInt()
          ), null
        )
        // The trainer sprite resource name is built from "trainer_front_" plus the trainer index,
        // then drawn in the same box on the trainer row.
        canvas.drawBitmap(
          BitmapFactory.decodeResource(
            context.resources,
            AppUtils.getResourceIdByName(
              context,
              "trainer_front_" + selectedTrainer.index!!
            )
          ), null, Rect(
            (x - spriteHeight).toInt(), (trainerY - spriteRadius).toInt(),
            x.toInt(), (trainerY + spriteRadius).toInt()
          ), null
        )
        // The finished bitmap goes to ShareImageTask under the name "profile_share", with
        // ProfileShareListener wrapping this fragment as its callback.
        ShareImageTask(
          context, "profile_share",
          bitmap, notify
        ).execute()
      }

      R.id.buttonPokemon, R.id.imagePokemon -> {
        pokemonPicker.launch(android.content.Intent(context, PokemonActivity::class.java))
      }

      R.id.buttonTrainer, R.id.imageTrainer -> {
        trainerPicker.launch(android.content.Intent(context, TrainerActivity::class.java))
      }
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }

  /**
   * Implemented by a parent fragment that handles purchases when the buy button is tapped.
   */
  interface BuyListener {

    fun onBuyRequested()
  }
}
