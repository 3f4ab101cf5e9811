/*
 * Rolls for a shiny find during a call and decides on disconnect toasts. tryFindShiny rolls only
 * for signed-in users, then picks a random index and one of its shiny variants and stores it on
 * the call. It then merges that variant into the user's Firestore profile with ShinyNotifier as
 * the write callback, and loads the profile to log analytics. showDisconnectToast shares no state
 * with this path.
 */
package app.billing.purchase;

import android.content.Context;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.widget.Toast;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.model.OngoingCall;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FieldValue;

import androidx.preference.PreferenceManager;

import app.dialer.helpers.DialerUtilsKt;
import app.incall.ShinyFoundListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;

public abstract class ShinyCalls {

    public static void tryFindShiny(OngoingCall call, Context context) {
        // Skips calls that already hold a shiny. attemptedFindShiny is set only after a won roll,
        // so a lost roll can be retried on a later invocation.
        if (!call.attemptedFindShiny && call.getFoundShiny() == null) {
            boolean wonChance = false;
            if (new CloudStore().isSignedIn()) {
                Random random = new Random();
                int findChance = context.getResources().getInteger(R.integer.shiny_randomness);
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SP_SHINY_CHARM", false)) {
                    findChance /= 2;
                }
                // Odds are one in findChance. A resource value of 100 gives 1/100, or 1/50 with
                // the charm preference; halving is integer division, so 101 also gives 50.
                // findChance must stay at least 1, because nextInt rejects zero.
                if (random.nextInt(findChance) == 0) {
                    wonChance = true;
                }
            }
            if (!wonChance) {
                return;
            }
            call.attemptedFindShiny = true;
            Iterable variants = DialerUtilsKt.getPokemonVariants(context, kotlin.random.Random.Default.nextInt(context.getResources().getInteger(R.integer.pokemons_size)));
            List<Pokemon> shinyPokemon = new ArrayList<>();
            for (Object variant : variants) {
                if (((Pokemon) variant).isShiny) {
                    shinyPokemon.add((Pokemon) variant);
                }
            }
            // If the chosen index has no shiny variant, this throws after the call is flagged and
            // before anything is stored.
            if (shinyPokemon.isEmpty()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            Pokemon shiny = shinyPokemon.get(kotlin.random.Random.Default.nextInt(shinyPokemon.size()));
            call.setFoundShiny(shiny);

            ShinyNotifier notifier = new ShinyNotifier(context, shiny);
            CloudStore cloudStore = new ProfileRepository();
            if (cloudStore.getCurrentUser() != null) {
                Map<String, Object> profile = new HashMap<>();
                // The found flag is set before arrayUnion, so the stored element carries it.
                // setData merges, so other profile fields are kept and an equal element is not
                // added twice.
                shiny.setFound(true);
                profile.put("pokemons", FieldValue.arrayUnion(shiny));
                cloudStore.setData("users", cloudStore.getCurrentUser().getUid(), profile)
                        .addOnSuccessListener(notifier::onSuccess)
                        .addOnFailureListener(notifier::onFailure);
            }

            if (new CloudStore().isSignedIn()) {
                FirebaseAnalytics firebaseAnalytics = DialerUtilsKt.getFirebaseAnalytics();
                new ProfileRepository().loadProfile(new ShinyFoundListener(firebaseAnalytics, shiny));
            }
        }
    }

    public static boolean showDisconnectToast(Context context, Call call) {
        boolean showToast = false;
        // Hang-ups by either side (LOCAL, REMOTE) never toast. Other causes show their description
        // only when it is non-empty, and the return value reports whether a toast was shown.
        if (call.getDetails().getDisconnectCause().getCode() != DisconnectCause.LOCAL &&
                call.getDetails().getDisconnectCause().getCode() != DisconnectCause.REMOTE) {
            showToast = true;
        }

        if (showToast) {
            CharSequence disconnectText = call.getDetails().getDisconnectCause().getDescription();
            String disconnectString = disconnectText == null ? null : call.getDetails().getDisconnectCause().getDescription().toString();
            if (disconnectString != null && !disconnectString.isEmpty()) {
                showToast = true;
            } else {
                showToast = false;
            }

            if (showToast) {
                Toast.makeText(context, disconnectString, Toast.LENGTH_LONG).show();
            }
        }

        return showToast;
    }
}
