/*
 * Stores the chosen Pokémon and trainer as JSON in default shared preferences, and handles
 * Google/Firebase sign-in, sign-out and coin-based unlocks against the signed-in user's Firestore
 * document. Each setter writes synchronously and then reads the value back through its matching
 * getter. Both unlock methods read the "exp" balance from users/<uid>, compare it with the cost,
 * and on success record the purchase and deduct the cost in one update call. Results come back as
 * Either values, with Failure on the left.
 */
package app.profile

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.features.pokemon.Pokemon
import com.zenbetix.pokedialer.features.trainer.Trainer
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.gson.Gson
import app.core.failure.Failure
import app.dialer.helpers.DialerUtilsKt.getFirebaseAnalytics
import app.dialer.helpers.DialerUtilsKt.logSpendCoinsEvent
import app.util.either.Either
import app.util.either.objectMapper
import kotlinx.coroutines.tasks.await

class ProfileRepositoryImpl {

    /**
     * A missing or blank entry returns Left(ProfileStateReady), which marks "nothing stored yet"
     * as a distinct state. Any other entry is decoded from JSON with Gson.
     */
    fun getPokemon(context: Context): Either<Failure, Pokemon> {
        val profile = PreferenceManager.getDefaultSharedPreferences(context).getString("SP_MY_POKEMON", "")
        return if (profile.isNullOrBlank()) {
            Either.Left(Failure.ProfileStateReady)
        } else {
            val pokemon = Gson().fromJson(profile, Pokemon::class.java)
            Either.Right(pokemon)
        }
    }

    fun getTrainer(context: Context): Either<Failure, Trainer> {
        val profile = PreferenceManager.getDefaultSharedPreferences(context).getString("SP_MY_TRAINER", "")
        return if (profile.isNullOrBlank()) {
            Either.Left(Failure.ProfileStateReady)
        } else {
            // The trainer is read with a Jackson TypeReference, which pairs with the Jackson
            // serializer used in setProfileTrainer.
            val trainer = objectMapper.readValue(profile, object : TypeReference<Trainer>() {})
            Either.Right(trainer)
        }
    }

    suspend fun setProfilePokemon(context: Context, pokemon: Pokemon): Either<Failure, Pokemon> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // commit() writes synchronously and returns whether the write succeeded, and that result
        // picks the branch on the next line.
        val commit = preferences.edit().putString("SP_MY_POKEMON", Gson().toJson(pokemon)).commit()
        // Reading back through getPokemon returns the object as decoded from storage, not the
        // argument that was passed in.
        return if (commit) getPokemon(context) else Either.Left(Failure.SaveFailure)
    }

    suspend fun setProfileTrainer(context: Context, trainer: Trainer): Either<Failure, Trainer> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val commit = preferences.edit().putString("SP_MY_TRAINER", jacksonObjectMapper().writeValueAsString(trainer)).commit()
        // Same write-then-read pattern as setProfilePokemon, so a successful save returns what
        // getTrainer decodes.
        return if (commit) getTrainer(context) else Either.Left(Failure.SaveFailure)
    }

    suspend fun signIn(intent: Intent?): Either<Failure, Unit> {
        // getResult below throws ApiException when the Google sign-in in this intent failed, and
        // the catch turns that into ExceptionFailure.
        val result = GoogleSignIn.getSignedInAccountFromIntent(intent)

        return try {
            // A null account returns Left without throwing.
            val account = result.getResult(ApiException::class.java) ?: return Either.Left(Failure.ExceptionFailure())
            // The Google ID token becomes a Firebase credential, with no access token passed.
            val provider = GoogleAuthProvider.getCredential(account.idToken, null)
            FirebaseAuth.getInstance().signInWithCredential(provider).await()

            // The SIGN_IN event is logged only after the Firebase sign-in has completed.
            getFirebaseAnalytics().logEvent("SIGN_IN", null)
            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(Failure.ExceptionFailure(e))
        }
    }

    suspend fun signOut(context: Context): Either<Failure, Unit> {
        return try {
            // The Google client is signed out first, then Firebase. An exception from either step
            // returns ExceptionFailure and skips the SIGN_OUT event.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(context.getString(R.string.default_web_client_id))
                    .build()
            val googleSignIn = GoogleSignIn.getClient(context, gso)
            googleSignIn.signOut().await()

            FirebaseAuth.getInstance().signOut()

            getFirebaseAnalytics().logEvent("SIGN_OUT", null)
            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(Failure.ExceptionFailure(e))
        }
    }

    suspend fun unlockPokemon(pokemon: Pokemon, cost: Long): Either<Failure, Unit> {
        return try {
            val firestore = FirebaseFirestore.getInstance()
            val auth = FirebaseAuth.getInstance()
            // With no current Firebase user, no Firestore call is made and the result is
            // NotSignedIn.
            auth.currentUser?.let { user ->
                val documentReference = firestore.collection("users").document(user.uid)
                val document = documentReference.get().await()
                // A missing "exp" field counts as 0 coins. For example, exp 50 with cost 80
                // returns InsufficientCoins and nothing is written.
                val coins = document.get("exp", Long::class.javaObjectType) ?: 0L
                if (coins >= cost) {
                    // arrayUnion adds the Pokémon only if no equal element is already in the
                    // array. increment(-cost) subtracts on the server, so exp 120 with cost 80
                    // leaves 40.
                    documentReference.update(mapOf(
                            "pokemons" to FieldValue.arrayUnion(pokemon),
                            "exp" to FieldValue.increment(-cost)
                    )).await()
                    // The spend event is logged only after the update has finished.
                    logSpendCoinsEvent(cost, "Pokémon - index: ${pokemon.index}, variantIndex: ${pokemon.variantIndex}, shiny: ${pokemon.isShiny}")
                    Either.Right(Unit)
                } else {
                    Either.Left(Failure.InsufficientCoins)
                }
            } ?: Either.Left(Failure.NotSignedIn)
        } catch (e: FirebaseFirestoreException) {
            Either.Left(Failure.ExceptionFailure(e))
        }
    }

    suspend fun unlockTrainer(trainer: Trainer, cost: Long): Either<Failure, Unit> {
        return try {
            val firestore = FirebaseFirestore.getInstance()
            val auth = FirebaseAuth.getInstance()
            auth.currentUser?.let { user ->
                val documentReference = firestore.collection("users").document(user.uid)
                val document = documentReference.get().await()
                // Same balance rule as unlockPokemon: an absent "exp" counts as zero.
                val coins = document.get("exp", Long::class.javaObjectType) ?: 0L
                if (coins >= cost) {
                    // The dotted key sets purchases.<trainerCode> to true inside the purchases map
                    // without replacing the map's other entries.
                    documentReference.update(mapOf(
                            "purchases.${trainer.trainerCode}" to true,
                            "exp" to FieldValue.increment(-cost)
                    )).await()
                    // The logged description records the trainer's index rather than its code.
                    logSpendCoinsEvent(cost, "Personal Trainer - index: ${trainer.index}")
                    Either.Right(Unit)
                } else {
                    Either.Left(Failure.InsufficientCoins)
                }
            } ?: Either.Left(Failure.NotSignedIn)
        } catch (e: FirebaseFirestoreException) {
            Either.Left(Failure.ExceptionFailure(e))
        }
    }
}
