/*
 * Result callback that logs a SHINY_FOUND analytics event with the character's toString. A
 * successful profile load adds TOTAL_SHINY, the number of items flagged isShiny. A failed load
 * sends the event without that parameter.
 */
package app.incall;

import android.os.Bundle;

import app.billing.purchase.ProfileRepository;

import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.features.profile.ProfileData;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public final class ShinyFoundListener implements ProfileRepository.ResultCallback {
    public final FirebaseAnalytics analytics;
    public final Pokemon pokemon;

    @Override
    public void onSuccess(Object o) {
        ProfileData profileData = (ProfileData) o;
        Iterable pokemons;
        List shinyPokemons = new ArrayList();
        // Missing profile data yields a count of zero, not a skipped event.
        if (profileData != null && (pokemons = profileData.getPokemons()) != null) {
            for (Object next : pokemons) {
                // Elements are cast one by one, so anything that is not a Pokemon throws a
                // ClassCastException and no event is sent.
                if (((Pokemon) next).isShiny) {
                    shinyPokemons.add(next);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("character", this.pokemon.toString());
        bundle.putString("TOTAL_SHINY", String.valueOf(shinyPokemons.size()));
        this.analytics.logEvent("SHINY_FOUND", bundle);
    }

    public ShinyFoundListener(FirebaseAnalytics firebaseAnalytics, Pokemon pokemon) {
        this.analytics = firebaseAnalytics;
        this.pokemon = pokemon;
    }

    @Override
    public void onFailure(Exception exc) {
        Bundle bundle = new Bundle();
        bundle.putString("character", this.pokemon.toString());
        // Here the exception is not recorded, and only the character is sent.
        this.analytics.logEvent("SHINY_FOUND", bundle);
    }
}
