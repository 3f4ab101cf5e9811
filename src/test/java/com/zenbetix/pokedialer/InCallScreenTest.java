/*
 * Drives InCallActivity and the older InCallUIActivity against calls added to a bound
 * InCallServiceImpl. It checks the battle text, the reveal animation, the coin text, the call
 * controls, quick responses and conference splitting. Calls enter through the service's shadow, so
 * CallManager publishes them before any screen is built. Screen actions are checked against
 * TestDevice.TELECOM, the record of telecom commands, and the text box is sampled over time with
 * lines.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telecom.Call;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.battle.ActiveButton;
import app.battle.ActiveButtonsView;
import app.incall.CallManager;
import app.incall.ContactStore;

import com.zenbetix.pokedialer.activity.InCallUIActivity;
import com.zenbetix.pokedialer.features.inCall.InCallActivity;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.service.InCallServiceImpl;
import com.zenbetix.pokedialer.view.BattleView;

import device.DeviceContent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The in-call screen: the battle intros, the call controls, quick responses and conferences. */
public class InCallScreenTest extends AppTest {
    private static final String MISTY = "+15550101002";
    private InCallServiceImpl service;

    @Before
    public void bindService() {
        // CallManager's state is static and outlives a test, so the call map is emptied before
        // each test.
        CallManager.calls.setValue(new HashMap<>());
        DeviceContent.addContact("Misty Waterflower", MISTY, false);
        service = TestDevice.inCallService();
    }

    private InCallActivity screen(String number, int state) throws InterruptedException {
        // The call must reach CallManager before the activity is built, because the screen reads
        // the primary call when it starts.
        shadowOf(service).addCall(TestDevice.call("1", number, state));
        settle();
        return Robolectric.buildActivity(InCallActivity.class, new Intent(app, InCallActivity.class)).setup().get();
    }

    /** The lines the battle's text box shows over the given time, in order. */
    private static List<String> lines(InCallActivity screen, int seconds) throws InterruptedException {
        List<String> lines = new ArrayList<>();
        // Samples seconds × 10 times, 100 ms apart; for example, 40 seconds gives 400 samples.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String text = ((TextView) screen.findViewById(R.id.text_box)).getText().toString();
            // The box types a line out character by character. A sample that starts with the last
            // entry is that line growing and replaces it, and any other sample starts a new entry.
            // For example, the samples "Wh", "What will" and "Go!" leave two entries, "What will"
            // and "Go!". A sample equal to the last entry changes nothing.
            if (!text.isEmpty() && (lines.isEmpty() || !text.startsWith(lines.get(lines.size() - 1)))) lines.add(text);
            else if (!lines.isEmpty() && text.length() > lines.get(lines.size() - 1).length()) lines.set(lines.size() - 1, text);
        }
        return lines;
    }

    private String myPokemon() {
        // The player's own creature is stored as Gson JSON under SP_MY_POKEMON. Its index selects
        // the display name from array_pokemon_names.
        Pokemon mine = new com.google.gson.Gson().fromJson(prefs().getString("SP_MY_POKEMON", null), Pokemon.class);
        return app.getResources().getStringArray(R.array.array_pokemon_names)[mine.getIndex()];
    }

    @Test
    public void aKnownCallersTrainerBattleIntroPlaysToItsPrompt() throws Exception {
        // Forty seconds is enough for the whole intro to type out, down to its final prompt.
        List<String> lines = lines(screen(MISTY, Call.STATE_RINGING), 40);
        assertEquals("Misty Waterflower wants to battle!", lines.get(0));
        // not a customized contact: the call's own opponent is sent out
        Pokemon opponent = CallManager.primaryCall.getValue().getOpponentPokemon();
        String name = app.getResources().getStringArray(R.array.array_pokemon_names)[opponent.getIndex()];
        assertEquals("Misty Waterflower sent out " + name + "!", lines.get(1));
        assertTrue(lines.toString(), lines.contains("Go! " + myPokemon() + "!"));
        assertEquals("What will you do?", lines.get(lines.size() - 1));
    }

    @Test
    public void myPokemonIsRevealedThroughItsOwnFrames() throws Exception {
        InCallActivity screen = screen(MISTY, Call.STATE_RINGING);
        BattleView battle = find(screen.getWindow().getDecorView(), BattleView.class);
        // 3000 steps of 10 ms make 30 seconds. At every step, the player's image must never be
        // showing one of the caller's reveal frames.
        for (int i = 0; i < 3000; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (battle.callerRevealFrames != null) {
                assertFalse(List.of(battle.callerRevealFrames).contains(battle.myCharacterImage.getDrawable()));
            }
        }
        // When the reveal ends, the player's image rests on frame 2 of its own sequence.
        assertSame(battle.myRevealFrames[2], battle.myCharacterImage.getDrawable());
    }

    @Test
    public void coinsGainedDuringTheBattleAreTypedIntoItsTextBox() throws Exception {
        InCallActivity screen = screen(MISTY, Call.STATE_ACTIVE);
        // Running the intro first keeps its lines out of the samples taken next.
        lines(screen, 40);
        // The text shows whole coins, so a gain of 3.2 is typed as 3.
        CallManager.coinGain.setValue(new java.math.BigDecimal("3.2"));
        List<String> lines = lines(screen, 5);
        assertEquals("Gained 3 coins!", lines.get(lines.size() - 1));
        // the call ends: its coins are credited, and the count is not announced again
        TestDevice.end(service, "1", MISTY);
        lines = lines(screen, 5);
        // After the call ends, the last line is still the same coin line.
        assertEquals("Gained 3 coins!", lines.get(lines.size() - 1));
    }

    @Test
    public void aCustomizedContactBattlesWithItsPokemon() throws Exception {
        // The contact's saved choice has index 6, and the intro must name it instead of the call's
        // own opponent.
        Pokemon chosen = new Pokemon(6, 0, false);
        ContactStore.saveContacts(app, new ArrayList<>(List.of(new com.zenbetix.pokedialer.model.CustomizedContactShared(
                1, "lookup-1", new com.zenbetix.pokedialer.model.EnemyTrainer(1, "trainer_enemy_1"), chosen))));
        List<String> lines = lines(screen(MISTY, Call.STATE_RINGING), 40);
        String name = app.getResources().getStringArray(R.array.array_pokemon_names)[6];
        assertTrue(lines.toString(), lines.contains("Misty Waterflower sent out " + name + "!"));
    }

    @Test
    public void anAnonymousCallerIsAWildMissingNo() throws Exception {
        // A call without a number takes the anonymous path, whose intro opens with a different
        // line.
        List<String> lines = lines(screen(null, Call.STATE_RINGING), 40);
        assertEquals("A wild MISSINGNO. appeared!", lines.get(0));
        assertEquals("What will you do?", lines.get(lines.size() - 1));
    }

    @Test
    public void aShinyFoundDuringTheCallHasItsOwnIntro() throws Exception {
        shadowOf(service).addCall(TestDevice.call("1", MISTY, Call.STATE_RINGING));
        settle();
        Pokemon shiny = new Pokemon(2, 0, true);
        // The shiny is set on the published call before the activity exists, so the intro reads it
        // when the screen starts.
        CallManager.primaryCall.getValue().setFoundShiny(shiny);
        InCallActivity screen = Robolectric.buildActivity(InCallActivity.class).setup().get();
        List<String> lines = lines(screen, 40);
        assertTrue(lines.toString(), lines.get(0).startsWith("A shiny "));
        assertEquals("What will you do?", lines.get(lines.size() - 1));
    }

    private static void press(InCallActivity screen, ActiveButton.ButtonType type) throws InterruptedException {
        ActiveButtonsView buttons = screen.findViewById(R.id.activeButtons);
        List<View> rows = rows(buttons);
        // The adapter's button list and the laid-out rows share the same order, so the index of
        // the wanted type picks its row. A type that is not shown fails the test.
        for (int i = 0; i < buttons.adapter.buttons.size(); i++) {
            if (buttons.adapter.buttons.get(i).id == type) {
                click(rows.get(i).findViewById(R.id.frameLayout));
                return;
            }
        }
        throw new AssertionError("no button " + type);
    }

    @Test
    public void theControlsReachTheCall() throws Exception {
        InCallActivity ringing = screen(MISTY, Call.STATE_RINGING);
        // While the call rings, the control buttons are hidden and fight answers the call. The
        // recorded entry holds call id 1 and video state 0.
        assertEquals(View.GONE, ringing.findViewById(R.id.activeButtons).getVisibility());
        click(ringing.findViewById(R.id.fight));
        assertTrue(TestDevice.TELECOM.contains("answerCall[1, 0]"));

        // Once the call turns active, fight is hidden and the controls act on call 1.
        TestDevice.update(service, "1", MISTY, Call.STATE_ACTIVE);
        settle();
        assertEquals(View.GONE, ringing.findViewById(R.id.fight).getVisibility());
        press(ringing, ActiveButton.ButtonType.MUTE);
        press(ringing, ActiveButton.ButtonType.HOLD);
        press(ringing, ActiveButton.ButtonType.SPEAKER);
        press(ringing, ActiveButton.ButtonType.KEYPAD);
        // Digit 5 on the keypad dialog sends a DTMF start and stop for call 1. Route 8 in the
        // expected list is CallAudioState.ROUTE_SPEAKER, and run ends the call with
        // disconnectCall.
        ShadowDialog.getLatestDialog().findViewById(R.id.button5).performClick();
        click(ringing.findViewById(R.id.run));
        assertTrue(TestDevice.TELECOM.toString(), TestDevice.TELECOM.containsAll(List.of(
                "mute[true]", "holdCall[1]", "setAudioRoute[8, null]", "playDtmfTone[1, 5]", "stopDtmfTone[1]", "disconnectCall[1]")));
    }

    @Test
    public void aQuickResponseDeclinesTheCallWithItsText() throws Exception {
        InCallActivity screen = screen(MISTY, Call.STATE_RINGING);
        // option opens the quick-response dialog. Its first row must reject call 1 with the reply
        // flag true and the first text of array_quick_responses.
        click(screen.findViewById(R.id.option));
        RecyclerView responses = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_quick_responses);
        String first = app.getResources().getStringArray(R.array.array_quick_responses)[0];
        click(rows(responses).get(0));
        assertTrue(TestDevice.TELECOM.toString(), TestDevice.TELECOM.contains("rejectCall[1, true, " + first + "]"));
    }

    @Test
    public void theOlderCallScreensHideClosesItDuringASingleCall() throws Exception {
        shadowOf(service).addCall(TestDevice.call("1", MISTY, Call.STATE_ACTIVE));
        settle();
        InCallUIActivity screen = Robolectric.buildActivity(InCallUIActivity.class).setup().get();
        // With only one call, hide finishes the screen.
        click(screen.findViewById(R.id.hide));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aConferenceParticipantIsSplitOffFromTheManageConferenceScreen() throws Exception {
        // Calls 2 and 3 are added naming "1", and call 1 carries the manage-conference capability
        // together with "2" and "3". The screen therefore shows one managed conference with two
        // participants.
        shadowOf(service).addCall(TestDevice.call("2", "+15550101005", Call.STATE_ACTIVE, 0, "1"));
        shadowOf(service).addCall(TestDevice.call("3", "+15550101006", Call.STATE_ACTIVE, 0, "1"));
        shadowOf(service).addCall(TestDevice.call("1", null, Call.STATE_ACTIVE,
                Call.Details.CAPABILITY_MANAGE_CONFERENCE, null, "2", "3"));
        settle();
        InCallActivity screen = Robolectric.buildActivity(InCallActivity.class).setup().get();
        settle();
        press(screen, ActiveButton.ButtonType.MANAGE_CONFERENCE);
        press(screen, ActiveButton.ButtonType.MANAGE_CONFERENCE); // while it is open: no second screen
        // The first participant row belongs to call 2, so its split button must send
        // splitFromConference for call 2.
        View participant = rows(find(screen.getWindow().getDecorView(), app.battle.ConferenceCallsView.class)).get(0);
        click(participant.findViewById(R.id.splitButton));
        assertTrue(TestDevice.TELECOM.toString(), TestDevice.TELECOM.contains("splitFromConference[2]"));
    }

    /**
     * Searches depth-first in pre-order: the root is tested before its children, and the first
     * match is returned. It returns null when no view in the tree has the type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
