/*
 * Drives PokemonActivity and TrainerActivity both as pickers, which return the choice in the
 * result intent under the extra "test", and as shops, which unlock locked entries with coins from
 * the signed-in player's cloud profile. The prices follow from the asserted counts: 1000 coins
 * fall to 800 for a variant, so it costs 200, and to 700 for trainer 4, so it costs 300. Without a
 * signed-in player an unlock only shows a sign-in toast; with too few coins the confirm opens
 * MarketActivity. A trainer chosen while none is stored is saved and opens the main screen instead
 * of returning a result.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.features.market.MarketActivity;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.features.pokemon.PokemonActivity;
import com.zenbetix.pokedialer.features.trainer.Trainer;
import com.zenbetix.pokedialer.features.trainer.TrainerActivity;
import com.zenbetix.pokedialer.features.main.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Pokémon picker and shop, the trainer picker and unlock. */
public class PickersTest extends AppTest {

    /** The cells of the list the picker's current screen shows. */
    private static List<View> cells(Activity picker, int list) {
        // The cast requires the picker to be a FragmentActivity; R.id.frameLayout holds the
        // current screen, so the same call reads the species list or, after a species tap, the
        // variant list.
        androidx.fragment.app.FragmentManager fragments = ((androidx.fragment.app.FragmentActivity) picker).getSupportFragmentManager();
        return rows(fragments.findFragmentById(R.id.frameLayout).requireView().findViewById(list));
    }

    /** Opens the species and taps its variant at the given position. */
    private static PokemonActivity pickVariant(int species, int variant) throws Exception {
        PokemonActivity picker = start(PokemonActivity.class, new Intent());
        // Tapping a species replaces the fragment, so the variant cells are looked up only
        // afterwards.
        click(cells(picker, R.id.recycler_view_pokemons).get(species));
        click(cells(picker, R.id.recyclerView).get(variant));
        return picker;
    }

    private static void confirm() throws InterruptedException {
        // Taps the positive button of the newest dialog, so the dialog under test must be the last
        // one shown.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive));
    }

    private String player(long coins) throws Exception {
        // The coin count is part of the sign-in seed, so each count gets its own account.
        String uid = signIn("player-" + coins, "player@example.com");
        Map<String, Object> profile = new HashMap<>();
        profile.put("exp", coins);
        setProfile(uid, profile);
        return uid;
    }

    @Test
    public void pickingAnOwnedVariantReturnsIt() throws Exception {
        // Species 3, variant 0 is owned without buying, so the tap returns it at once with
        // RESULT_OK and finishes the picker.
        PokemonActivity picker = pickVariant(3, 0);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Pokemon picked = (Pokemon) result.getSerializableExtra("test");
        assertEquals(3, picked.getIndex().intValue());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void buyingAVariantWithEnoughCoinsSpendsThemAndUnlocksIt() throws Exception {
        String uid = player(1000);
        // Variant 1 of species 0 is locked; confirming spends 200 of the 1000 coins and adds one
        // entry to the pokemons list.
        PokemonActivity picker = pickVariant(0, 1);
        confirm();
        settle();
        assertEquals(800L, ((Number) profile(uid).get("exp")).longValue());
        assertEquals(1, ((List<?>) profile(uid).get("pokemons")).size());
        assertEquals(app.getString(R.string.unlockSuccess), ShadowToast.getTextOfLatestToast());
        // now owned: a tap returns it
        click(cells(picker, R.id.recyclerView).get(1));
        assertTrue(((Pokemon) shadowOf(picker).getResultIntent().getSerializableExtra("test")).isShiny);
    }

    @Test
    public void tooFewCoinsOfferTheMarketAndSignedOutAsksToSignIn() throws Exception {
        // No player is signed in yet, so the tap only shows a toast.
        pickVariant(0, 1);
        assertEquals(app.getString(R.string.signinFirstUnlock), ShadowToast.getTextOfLatestToast());

        // With 50 coins, below the variant's price, the dialog's confirm opens the market.
        player(50);
        PokemonActivity picker = pickVariant(0, 1);
        confirm();
        assertEquals(MarketActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShinyFilterListsOnlyTheSpeciesWithAnOwnedShiny() throws Exception {
        String uid = player(0);
        Map<String, Object> profile = new HashMap<>();
        // The player owns only a shiny of species 4, so the filter must cut the 9 species down to
        // that one.
        profile.put("pokemons", List.of(new Pokemon(4, 0, true)));
        setProfile(uid, profile);
        PokemonActivity picker = start(PokemonActivity.class, new Intent());
        assertEquals(9, cells(picker, R.id.recycler_view_pokemons).size());
        shadowOf(picker).clickMenuItem(R.id.filters);
        settle();
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        ((Switch) filter.findViewById(R.id.switchShinies)).setChecked(true);
        confirm();
        assertEquals(1, cells(picker, R.id.recycler_view_pokemons).size());
    }

    @Test
    public void aFreeTrainerIsPickedAndALockedOneIsUnlockedWithCoins() throws Exception {
        TrainerActivity picker = start(TrainerActivity.class, new Intent());
        // Trainer 0 is free, so the tap returns it with no dialog; taps go to the inner
        // trainer_layout, not the cell itself.
        click(cells(picker, R.id.recyclerView).get(0).findViewById(R.id.trainer_layout));
        assertEquals(0, ((Trainer) shadowOf(picker).getResultIntent().getSerializableExtra("test")).getIndex().intValue());

        String uid = player(1000);
        picker = start(TrainerActivity.class, new Intent());
        // Trainer 4 is locked: confirming takes the coins from 1000 to 700 and records ACE as true
        // under purchases.
        click(cells(picker, R.id.recyclerView).get(4).findViewById(R.id.trainer_layout));
        confirm();
        settle();
        assertEquals(700L, ((Number) profile(uid).get("exp")).longValue());
        assertEquals(Boolean.TRUE, ((Map<?, ?>) profile(uid).get("purchases")).get("ACE"));
    }

    @Test
    public void theFirstTrainerChosenIsSavedAndOpensTheMainScreen() throws Exception {
        // With the stored trainer removed this is the first choice, so the tap must save it and
        // start the main screen.
        prefs().edit().remove("SP_MY_TRAINER").commit();
        TrainerActivity picker = start(TrainerActivity.class, new Intent());
        click(cells(picker, R.id.recyclerView).get(1).findViewById(R.id.trainer_layout));
        assertTrue(prefs().contains("SP_MY_TRAINER"));
        assertEquals(MainActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
