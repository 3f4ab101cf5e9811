/*
 * Checks the profile page inside MainActivity: its buttons open their screens, Google sign-in
 * results move the page between its signed-out and signed-in states, and a Pokémon returned from
 * the picker is stored locally and can bring up the review prompt. Sign-in is driven by feeding
 * results to the activity's pending request through receiveResult, with result intents built by
 * TestDevice.signInResult or carrying a failed Status. The other tests check that the profile card
 * is shared as a decodable image through the file provider, and that the introduction, tapped
 * through step by step, saves a trainer and opens the main screen.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.market.MarketFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.zenbetix.pokedialer.activity.AboutActivity;
import com.zenbetix.pokedialer.activity.CustomizeContactsActivity;
import com.zenbetix.pokedialer.activity.HelpActivity;
import com.zenbetix.pokedialer.activity.SettingsActivity;
import com.zenbetix.pokedialer.features.introduction.IntroductionActivity;
import com.zenbetix.pokedialer.features.main.MainActivity;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.features.pokemon.PokemonActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The profile page, signing in and out, the introduction and the review prompt. */
public class ProfileTest extends AppTest {

    /**
     * Switches to the profile page and settles, so its views are bound before they are read.
     */
    private MainActivity profilePage() throws InterruptedException {
        MainActivity main = main();
        click(main.findViewById(R.id.profile));
        settle();
        return main;
    }

    /**
     * Requires the view to be a Button; any other widget type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileButtonsOpenTheirScreens() throws Exception {
        MainActivity main = profilePage();
        // Signed out, the player row shows the unknown string.
        assertEquals(app.getString(R.string.unknown), text(main, R.id.valuePlayer));
        int[] buttons = {R.id.buttonHelp, R.id.buttonInfo, R.id.buttonOption, R.id.buttonContacts, R.id.buttonPokemon, R.id.buttonTrainer};
        Class<?>[] screens = {HelpActivity.class, AboutActivity.class, SettingsActivity.class, CustomizeContactsActivity.class,
                PokemonActivity.class, com.zenbetix.pokedialer.features.trainer.TrainerActivity.class};
        // The two arrays pair up by index, so they must keep the same order and length; each check
        // consumes its own started intent.
        for (int i = 0; i < buttons.length; i++) {
            click(main.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The buy button starts no activity; it switches the pager to the market page.
        click(main.findViewById(R.id.buttonBuy));
        assertTrue(main.viewPager.currentFragment instanceof MarketFragment);
    }

    @Test
    public void signingInShowsTheAccountAndItsCoinsAndSigningOutClearsThem() throws Exception {
        Map<String, Object> profile = new HashMap<>();
        profile.put("exp", 250L);
        // The profile is stored before sign-in, so once ash-uid is signed in the page must show
        // its 250 coins.
        setProfile("ash-uid", profile);
        MainActivity main = profilePage();
        click(main.findViewById(R.id.buttonAuth));
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(signIn);
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, TestDevice.signInResult("ash-uid", "ash@example.com"));
        // Settled twice, so work queued by the first pass also runs before the checks.
        settle();
        settle();
        assertEquals("ash-uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("ash@example.com", text(main, R.id.valuePlayer));
        assertEquals("250", text(main, R.id.valueExp));
        assertEquals(app.getString(R.string.signOut), text(main, R.id.buttonAuth));

        // The same button, now labelled sign out, signs the user out on a second tap.
        click(main.findViewById(R.id.buttonAuth));
        settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(app.getString(R.string.unknown), text(main, R.id.valuePlayer));
    }

    @Test
    public void aFailedSignInIsReportedAndLeavesTheUserSignedOut() throws Exception {
        MainActivity main = profilePage();
        click(main.findViewById(R.id.buttonAuth));
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        // The result carries a NETWORK_ERROR status under the key the sign-in result is read from.
        Intent failed = new Intent().putExtra("googleSignInStatus",
                new com.google.android.gms.common.api.Status(com.google.android.gms.common.api.CommonStatusCodes.NETWORK_ERROR));
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, failed);
        settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNotNull(ShadowToast.getLatestToast());
        // an account whose credential Firebase rejects
        ShadowToast.reset();
        click(main.findViewById(R.id.buttonAuth));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                TestDevice.signInResult("ash-uid", "ash@example.com", null));
        settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Only a new toast passes here, because the earlier one was cleared by the reset.
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aPokemonPickedForTheProfileIsSavedAndMayBringTheReviewPrompt() throws Exception {
        // Backdates the first start so the review prompt's conditions can be met after the pick.
        prefs().edit().putString("SP_FIRST_START_DATE", "2020-01-01T00:00:00").commit();
        MainActivity main = profilePage();
        click(main.findViewById(R.id.buttonPokemon));
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        Pokemon picked = new Pokemon(5, 0, false);
        // The picked Pokémon comes back under the extra "test", the same key the pickers write.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("test", picked));
        settle();
        assertEquals(5, new Gson().fromJson(prefs().getString("SP_MY_POKEMON", null), Pokemon.class).getIndex().intValue());
        Fragment page = main.viewPager.currentFragment;
        // The prompt is a child fragment of the current page, so it is looked up in that page's
        // child fragment manager rather than among dialogs.
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof app.cyvalio.CyvaLioDialog);
        assertNotNull(prefs().getString("SP_LAST_ASK_REVIEW_DATE", null));
    }

    @Test
    public void theProfileCardIsDrawnAndSharedAsAnImage() throws Exception {
        MainActivity main = profilePage();
        settle();
        click(main.findViewById(R.id.buttonPlayerShare));
        // The share starts only once the card is drawn, so this settles up to 20 times until an
        // activity has been started.
        for (int i = 0; i < 20 && shadowOf(main).peekNextStartedActivity() == null; i++) settle();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Accepts either a chooser wrapping the share intent or the share intent itself.
        Intent share = chooser.getAction().equals(Intent.ACTION_CHOOSER) ? chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
        android.net.Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.sampledev.fileprovider", image.getAuthority());
        // Decoding through the content resolver proves the provider serves a readable bitmap, not
        // just a URI.
        assertNotNull(android.graphics.BitmapFactory.decodeStream(app.getContentResolver().openInputStream(image)));
    }

    @Test
    public void theIntroductionSavesTheChosenTrainerAndOpensTheMainScreen() throws Exception {
        prefs().edit().remove("SP_MY_TRAINER").commit();
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        View selection = intro.findViewById(R.id.trainerSelection);
        // The introduction advances on taps between animations: each round lets two seconds of
        // device time pass, then taps Oak's layout if it is shown or the tutorial layout
        // otherwise, for at most 40 rounds until the trainer selection appears.
        for (int i = 0; i < 40 && selection.getVisibility() != View.VISIBLE; i++) {
            TestDevice.settle(java.time.Duration.ofSeconds(2));
            View tap = intro.findViewById(R.id.oak_layout).getVisibility() == View.VISIBLE
                    ? intro.findViewById(R.id.oak_layout) : intro.findViewById(R.id.tutorialLayout);
            tap.performClick();
        }
        TestDevice.settle(java.time.Duration.ofSeconds(2));
        click(intro.findViewById(R.id.secondTrainer));
        // Three seconds of device time let the choice be saved before the preference is read.
        TestDevice.settle(java.time.Duration.ofSeconds(3));
        assertNotNull(prefs().getString("SP_MY_TRAINER", null));
        // Skip must then start the main screen and finish the introduction.
        click(intro.findViewById(R.id.skipButton));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
