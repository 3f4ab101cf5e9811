/*
 * Prepares the Robolectric device for each test and plays the telecom system for the app's in-call
 * service. install resets the content providers, static app state and permissions. inCallService
 * builds the service and binds a proxy adapter that records each app request in TELECOM and
 * answers it by reporting new call or audio state. The call, update, send and end helpers build
 * ParcelableCalls, record them in CALLS and NUMBERS, and deliver them through the service's own
 * handler. Each report idles the main looper, so the app has handled it before the helper returns.
 */
package com.zenbetix.pokedialer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.telecom.TelecomManager;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;

import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.zenbetix.pokedialer.features.trainer.Trainer;
import com.zenbetix.pokedialer.service.InCallServiceImpl;

import device.DeviceContent;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Sets up the device for a run: its content providers (the stand-in), permissions and roles. */
public final class TestDevice {
    /**
     * Static helpers only; no instances.
     */
    private TestDevice() {
    }

    /** An empty device with the providers registered and the app's runtime permissions granted. */
    public static Application install() {
        // DeviceContent.reset() runs before its providers are registered again below.
        DeviceContent.reset();
        // The app's process-wide state outlives a Robolectric test; a new run starts without it.
        app.incall.CallManager.calls.setValue(new java.util.HashMap<>());
        app.incall.CallManager.audioState.setValue(null);
        app.incall.CallManager.canAddCall.setValue(null);
        app.incall.CallManager.coinGain.setValue(java.math.BigDecimal.ZERO);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The platform creates the manifest's providers at process start; Robolectric leaves that out.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.zenbetix.pokedialer.firebaseinitprovider");
        // One DeviceContent class serves contacts, the call log and blocked numbers.
        for (String authority : new String[]{ContactsContract.AUTHORITY, CallLog.AUTHORITY, BlockedNumberContract.AUTHORITY}) {
            Robolectric.setupContentProvider(DeviceContent.class, authority);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Only these permissions are granted; the app sees any other as denied.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        return app;
    }

    /** Makes the app the phone's dialer. */
    public static void holdDialerRole(Application app) {
        RoleManager roles = app.getSystemService(RoleManager.class);
        // The role is made available as well as held, so both questions about it answer yes.
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        shadowOf(roles).addHeldRole(RoleManager.ROLE_DIALER);
    }

    /** The number of each call telecom knows of, by id. */
    private static final java.util.Map<String, String> NUMBERS = new java.util.concurrent.ConcurrentHashMap<>();

    /** Each call as telecom last reported it, by id. */
    static final java.util.Map<String, ParcelableCall> CALLS = new java.util.concurrent.ConcurrentHashMap<>();

    /** The call audio as telecom last reported it: muted or not, and the route. */
    private static android.telecom.CallAudioState audio;

    /** What the app asked telecom to do with its calls ("answerCall[1, 0]", "mute[true]", ...). */
    public static final java.util.List<String> TELECOM = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The app's in-call service, bound by the telecom system (which then tells it of each call). */
    public static InCallServiceImpl inCallService() {
        // Building the service does not bind it, so the binding step is done by hand below.
        InCallServiceImpl service = Robolectric.buildService(InCallServiceImpl.class).create().get();
        // As telecom does on binding: hand the service its adapter (MSG_SET_IN_CALL_ADAPTER), which
        // makes its Phone and starts the call callbacks.
        Class<?> adapterType = ReflectionHelpers.loadClass(TestDevice.class.getClassLoader(), "com.android.internal.telecom.IInCallAdapter");
        // Clears what an earlier service left, so records and calls start empty.
        TELECOM.clear();
        CALLS.clear();
        // Audio starts unmuted on the earpiece, with earpiece and speaker as the supported routes.
        audio = new android.telecom.CallAudioState(false, android.telecom.CallAudioState.ROUTE_EARPIECE,
                android.telecom.CallAudioState.ROUTE_EARPIECE | android.telecom.CallAudioState.ROUTE_SPEAKER);
        Object adapter = java.lang.reflect.Proxy.newProxyInstance(adapterType.getClassLoader(), new Class<?>[]{adapterType},
                (proxy, method, args) -> {
                    // asBinder is answered with null and not recorded, so TELECOM holds only the
                    // app's requests.
                    if (method.getName().equals("asBinder")) return null;
                    // Recorded as the method name plus Arrays.toString of its arguments, for
                    // example "mute[true]".
                    TELECOM.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
                    // and telecom carries the request out, reporting the new state
                    String id = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
                    // State changes are posted to the main looper, so they reach the app after its
                    // request call has returned.
                    Handler main = new Handler(Looper.getMainLooper());
                    switch (method.getName()) {
                        case "answerCall":
                        case "unholdCall":
                            // the call that was on is held
                            main.post(() -> {
                                holdActive(service, id);
                                update(service, id, NUMBERS.get(id), android.telecom.Call.STATE_ACTIVE);
                            });
                            break;
                        case "mute":
                            // Mute is reported at once and keeps the current route.
                            reportAudio(service, (Boolean) args[0], audio.getRoute());
                            break;
                        case "setAudioRoute":
                            // the route asked for, where the phone has it (the wired headset or earpiece: the earpiece)
                            int route = (Integer) args[0] & audio.getSupportedRouteMask();
                            reportAudio(service, audio.isMuted(), route == 0 ? audio.getRoute() : route);
                            break;
                        case "holdCall":
                            main.post(() -> update(service, id, NUMBERS.get(id), android.telecom.Call.STATE_HOLDING));
                            break;
                        case "conference":
                            // the two calls become the children of a new conference call
                            main.post(() -> {
                                // The second argument is the call to merge with.
                                String other = (String) args[1];
                                // The conference id is "c" plus the first id: calls "1" and "2"
                                // become children of "c1". With no number, its handle is null and
                                // its presentation restricted.
                                add(service, call("c" + id, null, android.telecom.Call.STATE_ACTIVE,
                                        android.telecom.Call.Details.CAPABILITY_MANAGE_CONFERENCE, null, id, other));
                                for (String child : new String[]{id, other}) {
                                    // Each child is reported again with "c" plus the first id as
                                    // its parent and the capabilities to split from or leave the
                                    // conference.
                                    send(service, call(child, NUMBERS.get(child), android.telecom.Call.STATE_ACTIVE,
                                            android.telecom.Call.Details.CAPABILITY_SEPARATE_FROM_CONFERENCE
                                                    | android.telecom.Call.Details.CAPABILITY_DISCONNECT_FROM_CONFERENCE, "c" + id));
                                }
                            });
                            break;
                        case "splitFromConference":
                            // the call leaves its conference, which ends once one call is left
                            main.post(() -> {
                                // The conference is found through the call's parent id; this fails
                                // if the call has no parent.
                                ParcelableCall conference = CALLS.get(CALLS.get(id).getParentCallId());
                                java.util.List<String> rest = new ArrayList<>(conference.getChildCallIds());
                                rest.remove(id);
                                send(service, call(id, NUMBERS.get(id), android.telecom.Call.STATE_ACTIVE, 0, null));
                                // Splitting one call from three leaves two, so the conference
                                // stays, held. Splitting one from two leaves one, which becomes a
                                // plain held call, and the conference ends.
                                if (rest.size() > 1) {
                                    send(service, call(conference.getId(), null, android.telecom.Call.STATE_HOLDING,
                                            conference.getCapabilities(), null, rest.toArray(new String[0])));
                                } else {
                                    send(service, call(rest.get(0), NUMBERS.get(rest.get(0)), android.telecom.Call.STATE_HOLDING, 0, null));
                                    // The conference has no entry in NUMBERS, so it ends without a
                                    // number.
                                    end(service, conference.getId(), null);
                                }
                            });
                            break;
                        case "disconnectCall":
                        case "rejectCall":
                            main.post(() -> {
                                // Children end before the call itself; a plain call has no
                                // children, so only it ends.
                                for (String child : CALLS.get(id).getChildCallIds()) end(service, child, NUMBERS.get(child));
                                end(service, id, NUMBERS.get(id));
                            });
                            break;
                        // Any other request is only recorded.
                        default:
                    }
                    return null;
                });
        // Message 1 carries the adapter; idling right after lets the service build its Phone
        // before any call is added.
        handler(service).obtainMessage(1, adapter).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // The first report of whether a call can be added, taken from the calls recorded so far.
        reportCanAddCall(service);
        return service;
    }

    private static Handler handler(InCallService service) {
        // Messages sent to the service's private handler go through its own dispatch, as telecom's
        // binder calls do.
        return ReflectionHelpers.getField(service, "mHandler");
    }

    /** Telecom reports the call audio (MSG_ON_CALL_AUDIO_STATE_CHANGED). */
    private static void reportAudio(InCallService service, boolean muted, int route) {
        // The supported routes are kept; audio keeps this report, so later mute and route requests
        // start from it.
        audio = new android.telecom.CallAudioState(muted, route, audio.getSupportedRouteMask());
        handler(service).obtainMessage(5, audio).sendToTarget();
    }

    /** Telecom adds the call and reports whether another can be added. */
    public static void add(InCallService service, ParcelableCall call) {
        // call() has already put the call in CALLS, so the report that follows counts it.
        shadowOf(service).addCall(call);
        reportCanAddCall(service);
    }

    /** Telecom holds the active call (other than the given one), as it does when another call is taken or placed. */
    public static void holdActive(InCallService service, String except) {
        for (ParcelableCall other : CALLS.values()) {
            // Conference children are skipped, and so is the call being answered or taken off
            // hold.
            if (!other.getId().equals(except) && other.getState() == android.telecom.Call.STATE_ACTIVE && other.getParentCallId() == null) {
                update(service, other.getId(), NUMBERS.get(other.getId()), android.telecom.Call.STATE_HOLDING);
            }
        }
    }

    /** Telecom reports whether a call can be added: while there is one call, and it isn't ringing. */
    public static void reportCanAddCall(InCallService service) {
        int open = 0;
        boolean ringing = false;
        for (ParcelableCall call : CALLS.values()) {
            // Only top-level calls that are not disconnected count; a ringing call at any level
            // counts as ringing.
            if (call.getParentCallId() == null && call.getState() != android.telecom.Call.STATE_DISCONNECTED) open++;
            ringing |= call.getState() == android.telecom.Call.STATE_RINGING;
        }
        // One active call gives 1; one ringing call gives 0; an active call and a held one count 2
        // and give 0.
        handler(service).obtainMessage(7, open == 1 && !ringing ? 1 : 0, 0).sendToTarget(); // MSG_ON_CAN_ADD_CALL_CHANGED
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The call changes state, as telecom reports it; it stays in its conference. */
    public static void update(InCallService service, String id, String number, int state) {
        ParcelableCall last = CALLS.get(id);
        // Keeps the capabilities and conference links of the last report and changes only the
        // number and state; a call never reported before becomes a plain call.
        send(service, last == null ? call(id, number, state) : call(id, number, state, last.getCapabilities(),
                last.getParentCallId(), last.getChildCallIds().toArray(new String[0])));
    }

    /** Telecom reports the call (MSG_UPDATE_CALL). */
    private static void send(InCallService service, ParcelableCall call) {
        // After the app handles the update, whether a call can be added is reported again, because
        // the count may have changed.
        handler(service).obtainMessage(3, call).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        reportCanAddCall(service);
    }

    /** The call ends: telecom reports it disconnected, then removes it. */
    public static void end(InCallService service, String id, String number) {
        // The app sees the disconnected state before the call is removed from its Phone.
        update(service, id, number, android.telecom.Call.STATE_DISCONNECTED);
        for (android.telecom.Call call : service.getCalls()) {
            // Calls are matched by telecom's id through a hidden method; the call is then dropped
            // through the Phone's hidden remove method.
            if (id.equals(ReflectionHelpers.callInstanceMethod(call, "internalGetCallId"))) {
                Object phone = ReflectionHelpers.getField(service, "mPhone");
                ReflectionHelpers.callInstanceMethod(phone, "internalRemoveCall",
                        ReflectionHelpers.ClassParameter.from(android.telecom.Call.class, call));
            }
        }
        // Idling lets the app handle the removal before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call as the telecom system hands it to an in-call service. */
    public static ParcelableCall call(String id, String number, int state) {
        // No capabilities, no parent and no children.
        return call(id, number, state, 0, null);
    }

    /** A call with the given capabilities (Call.Details.CAPABILITY_*) in a conference or with children. */
    public static ParcelableCall call(String id, String number, int state, int capabilities, String parentId, String... children) {
        // Only calls with a number are added to NUMBERS, so a conference has no entry.
        if (number != null) NUMBERS.put(id, number);
        // The lists and bundles are set to empty ones rather than left unset.
        ParcelableCall call = new ParcelableCall.ParcelableCallBuilder().setId(id).setState(state).setCapabilities(capabilities)
                .setHandle(number == null ? null : Uri.fromParts("tel", number, null))
                .setHandlePresentation(number == null ? TelecomManager.PRESENTATION_RESTRICTED : TelecomManager.PRESENTATION_ALLOWED)
                .setParentCallId(parentId).setChildCallIds(new ArrayList<>(java.util.Arrays.asList(children)))
                .setConferenceableCallIds(new ArrayList<>())
                .setCannedSmsResponses(new ArrayList<>()).setExtras(new Bundle()).setIntentExtras(new Bundle())
                .setDisconnectCause(new android.telecom.DisconnectCause(state == android.telecom.Call.STATE_DISCONNECTED
                        ? android.telecom.DisconnectCause.REMOTE : android.telecom.DisconnectCause.UNKNOWN))
                .createParcelableCall();
        // Building a call records it as that call's latest state, even before it is delivered;
        // holdActive and reportCanAddCall read this map.
        CALLS.put(id, call);
        return call;
    }

    /**
     * Runs the main looper through the given time in steps, letting the app's background work
     * (use cases on Dispatchers.IO, the document store) finish between them.
     */
    public static void settle(Duration time) throws InterruptedException {
        // One second of time gives 10 steps of 100 ms on the looper clock, each followed by 50 ms
        // of real sleep, about half a second of wall time. A zero duration runs no step.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets work on background threads, which the paused looper clock does
            // not drive, make progress.
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Google id token (a JWT) for the given account. */
    public static String idToken(String uid, String email) {
        // Only the sub and email claims are set.
        String claims = "{\"sub\":\"" + uid + "\",\"email\":\"" + email + "\"}";
        int flags = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING;
        // The first and last parts are fixed; only the middle part, base64url without padding or
        // line breaks as JWT parts are, carries the claims.
        return "e30." + android.util.Base64.encodeToString(claims.getBytes(), flags) + ".sig";
    }

    /** What the Google sign-in screen returns for the given account. */
    public static Intent signInResult(String uid, String email) {
        return signInResult(uid, email, idToken(uid, email));
    }

    /** The same, for an account with the given id token (null: none). */
    public static Intent signInResult(String uid, String email, String idToken) {
        // RESULT_SUCCESS marks the sign-in as having succeeded.
        return new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa(uid, idToken, email, email, null, null,
                        null, Long.MAX_VALUE / 2000, uid, new java.util.HashSet<>()))
                .putExtra("googleSignInStatus", com.google.android.gms.common.api.Status.RESULT_SUCCESS);
    }

    /** Gives the phone a default SIM for calls placed from the given context. */
    public static void defaultSim(android.content.Context context) {
        // With a default account for tel: calls, placing a call needs no SIM choice.
        shadowOf(context.getSystemService(TelecomManager.class)).setDefaultOutgoingPhoneAccount("tel", sim("sim1"));
    }

    /** The phone's account for the SIM with the given id. */
    public static android.telecom.PhoneAccountHandle sim(String id) {
        // Handles with the same component and id are equal, which the two-SIM test relies on when
        // it compares the chosen account.
        return new android.telecom.PhoneAccountHandle(new android.content.ComponentName("com.android.phone", "Sim"), id);
    }

    /** A returning user: a trainer was chosen in an earlier run, so the main screen opens. */
    public static void chooseTrainer(Application app, int index) {
        // commit writes synchronously, so the trainer is stored before the main screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("SP_MY_TRAINER", new Gson().toJson(new Trainer(index))).commit();
    }
}
