/*
 * Checks that InCallServiceImpl publishes calls to CallManager, posts the incoming-call
 * notification, and forwards audio and can-add-call changes. It also checks that the service
 * answers the notification's buttons, accrues and credits coins through CoinGainTask, and finds
 * shinies for a signed-in player. Before each test, CallManager's static state is reset, a contact
 * is added and the service is bound. Calls then enter through the service's shadow and are read
 * back from CallManager.primaryCall or CallManager.calls.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.telecom.Call;

import app.incall.CallManager;
import app.incall.CoinGainTask;
import app.incall.RemoteConfig;

import com.zenbetix.pokedialer.features.inCall.InCallActivity;
import com.zenbetix.pokedialer.helper.NotificationHelper;
import com.zenbetix.pokedialer.model.OngoingCall;
import com.zenbetix.pokedialer.service.InCallServiceImpl;

import device.DeviceContent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The in-call service: calls, their notification, coins earned during calls. */
public class InCallServiceTest extends AppTest {
    private InCallServiceImpl service;

    @Before
    public void bindService() {
        // The call map and the coin gain are static, so the previous test's values would otherwise
        // remain.
        CallManager.calls.setValue(new HashMap<>());
        CallManager.coinGain.setValue(BigDecimal.ZERO);
        DeviceContent.addContact("Misty Waterflower", "+15550101002", false);
        service = TestDevice.inCallService();
    }

    /**
     * The call only reaches CallManager once the looper runs, which settle does.
     */
    private OngoingCall ring(int state) throws InterruptedException {
        shadowOf(service).addCall(TestDevice.call("1", "+15550101002", state));
        settle();
        return CallManager.primaryCall.getValue();
    }

    @Test
    public void anIncomingCallIsPublishedAndAnnouncedWithAFullScreenNotification() throws Exception {
        OngoingCall call = ring(Call.STATE_RINGING);
        assertEquals("Misty Waterflower", call.getCallerName());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("com.sampledev.pokedialer.notification_channel.incoming_calls", notification.getChannelId());
        // The notification's full-screen intent must open InCallActivity.
        assertEquals(InCallActivity.class.getName(),
                shadowOf(notification.fullScreenIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void anOutgoingCallOpensTheInCallScreenAndTheCallStateReachesTheCallManager() throws Exception {
        ring(Call.STATE_DIALING);
        assertEquals(InCallActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        service.onCanAddCallChanged(true);
        assertEquals(Boolean.TRUE, CallManager.canAddCall.getValue());
        // The state is built as muted true, route speaker and supported-route mask 15. Only the
        // mute flag is checked on the published state.
        service.onCallAudioStateChanged(new android.telecom.CallAudioState(true, android.telecom.CallAudioState.ROUTE_SPEAKER, 15));
        assertTrue(CallManager.audioState.getValue().isMuted());
    }

    @Test
    public void theNotificationsButtonsAnswerAndDeclineTheCall() throws Exception {
        ring(Call.STATE_RINGING);
        NotificationHelper.CallButtonsListener buttons = new NotificationHelper.CallButtonsListener();
        // The receiver is called directly with each action. Accept answers call 1 with video state
        // 0, and decline rejects it with no message.
        buttons.onReceive(app, new Intent("com.example.pokedialer.CALL_ACCEPT"));
        assertTrue(TestDevice.TELECOM.toString(), TestDevice.TELECOM.contains("answerCall[1, 0]"));
        buttons.onReceive(app, new Intent("com.example.pokedialer.CALL_DECLINE"));
        assertTrue(TestDevice.TELECOM.toString(), TestDevice.TELECOM.contains("rejectCall[1, false, null]"));
    }

    @Test
    public void coinsAccrueDuringAnActiveCallUpToTheDailyMaximumAndAreCreditedWhenItEnds() throws Exception {
        String uid = signIn("coins-user", "coins@example.com");
        Map<String, Object> start = new HashMap<>();
        start.put("exp", 10L);
        start.put("totalExp", 10L);
        setProfile(uid, start);
        ring(Call.STATE_ACTIVE);
        // Each run counts as one second of the active call. 120 runs make two minutes, so the gain
        // must equal twice coin_gain_minute. settle0 lets each run's posted update land.
        for (int second = 0; second < 120; second++) {
            CoinGainTask.instance.run();
            settle0();
        }
        long perMinute = RemoteConfig.remoteConfig.getLong("coin_gain_minute");
        assertEquals(2 * perMinute, CallManager.coinGain.getValue().longValue());

        // With the day's counter at the maximum, a further run adds nothing.
        prefs().edit().putLong("SP_COINS_DAILY_CURRENT_COINS", RemoteConfig.getMaxDailyCoinGain()).commit();
        CoinGainTask.instance.run();
        settle0();
        assertEquals(2 * perMinute, CallManager.coinGain.getValue().longValue());
        // The counter is set back to 0 so that it does not hold back the credit when the call
        // ends.
        prefs().edit().putLong("SP_COINS_DAILY_CURRENT_COINS", 0L).commit();

        TestDevice.end(service, "1", "+15550101002");
        settle();
        // The call's gain is added to exp, giving 10 + 2 × coin_gain_minute. It is also added to
        // the day's counter.
        assertEquals(10L + 2 * perMinute, ((Number) profile(uid).get("exp")).longValue());
        assertEquals(2 * perMinute, prefs().getLong("SP_COINS_DAILY_CURRENT_COINS", 0L));
    }

    @Test
    public void aSignedInPlayerFindsShiniesDuringCallsWhichAreSavedAndAnnounced() throws Exception {
        com.zenbetix.pokedialer.features.pokemon.Pokemon found = null;
        // Up to 50 ringing calls while signed out must yield no shiny.
        for (int i = 0; i < 50 && found == null; i++) found = another(i).getFoundShiny();
        assertEquals("signed out, no shiny", null, found);

        String uid = signIn("shiny-user", "shiny@example.com");
        // Once signed in, up to 350 more calls are tried. The first shiny ends the loop and must
        // be saved as the only entry of the profile's pokemons.
        for (int i = 50; i < 400 && found == null; i++) found = another(i).getFoundShiny();
        assertTrue(found != null && found.isShiny);
        settle();
        assertEquals(1, ((java.util.List<?>) profile(uid).get("pokemons")).size());
        boolean announced = false;
        // The shiny's notification is found by its channel among all posted notifications.
        for (Notification n : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            announced |= "com.sampledev.pokedialer.notification_channel.shiny_unlocked".equals(n.getChannelId());
        }
        assertTrue(announced);
    }

    /** Another ringing call; the call as the app keeps it. */
    private OngoingCall another(int id) {
        // Each call gets its own id and number, so the lookup below can only match this call.
        shadowOf(service).addCall(TestDevice.call("s" + id, "+1555020" + id, Call.STATE_RINGING));
        settle0();
        for (OngoingCall call : CallManager.calls.getValue().values()) {
            if (call.getCallerNumber().equals("+1555020" + id)) return call;
        }
        throw new AssertionError("call " + id + " not published");
    }

    private static void settle0() {
        // Runs only what is already due on the main looper, without moving its clock forward as
        // settle does.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
