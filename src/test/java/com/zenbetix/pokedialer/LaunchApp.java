/*
 * Runs the app inside Robolectric and models the phone around it. A deque of activity controllers
 * plays the task's back stack, started intents are resolved against the manifest, and calls are
 * fed through the in-call service. launch first sets up the device from system properties and
 * opens the launcher screen. It then works through the click steps, following each with run and
 * follow. run advances the clock, draws every window and rings waiting callers. follow handles
 * whatever the app started or finished. open, hide, show and close keep screens, hidden and
 * results in step, and follow also reorders screens for singleTask and singleInstance activities.
 */
package com.zenbetix.pokedialer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenbetix.pokedialer.service.InCallServiceImpl;

import app.incall.CallManager;


import device.DeviceContent;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app for a person, not as a check: only `mvn -q test -Dtest=LaunchApp` runs it (README).
 * Opens the launcher activity through the manifest with App as the Application (or
 * -Dlaunch.activity=<class>), prints the view tree (and the dialog on top) and writes
 * target/launch/screen.png. The phone has a SIM; an app's call intent (ACTION_CALL, tel:) becomes a
 * dialing call, the contact picker answers with -Dlaunch.pick=<name>, the Google sign-in screen with
 * -Dlaunch.account=<email>.
 * The phone's Play Store (PlayStore) sells the products of -Dlaunch.store=<file>; a purchase flow is
 * cancelled by the user. The in-app review is the review library's FakeReviewManager.
 * -Dlaunch.device=<file>: contacts, call-log rows and blocked numbers (device.DeviceContent.load).
 * -Dlaunch.firstRun=true: no trainer chosen yet, so the introduction opens.
 * -Dlaunch.defaultDialer=false: the app does not hold the dialer role.
 * -Dlaunch.pref.<key>=<value>: a preference set before the start (true/false as a boolean).
 * -Dlaunch.call=<number>[,<number>]: that number calls in (each next one once the last was
 * answered); the in-call screen is shown.
 * -Dlaunch.frames=<n>: also writes screen-1.png .. screen-<n>.png over that time.
 * -Dlaunch.idle=<seconds> (default 2): how long the app runs before the screenshot (a battle intro
 * takes about 20).
 * -Dlaunch.signIn=<email> [-Dlaunch.coins=<n>]: signed in (Auth stand-in) with that many coins.
 * -Dlaunch.clicks=<step>,<step>: steps in order: <id> clicks the view with that id (<id>#<n> the
 * n-th one; the dialog on top is searched first), text=<words> types into the focused or search
 * field, enter presses its action key, label=<text> clicks the view showing (or described by) that
 * text (a list scrolls to it), an id or title of an action-bar menu item chooses it, pickup lets the
 * other side answer the dialing call, wait:<seconds> lets the app run, notification=<action title
 * or button id> taps it on a notification, swipe swipes one away. -Dlaunch.window=true (X
 * display): a live window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = {PlayServicesSignIn.class, LaunchApp.NavigateUp.class, LaunchApp.Review.class})
@LazyApplication(LazyApplication.LazyLoad.ON) // the phone's Play Store is there before the app starts
public class LaunchApp {
    /** The activities on screen, the top one last. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** The screens started for a result, with the intent that asked for it. */
    private final java.util.Map<Activity, Intent> results = new java.util.HashMap<>();
    // The Application from TestDevice.install. Its shadow's queue of started activities is what
    // follow works through.
    private Application app;
    // Bound lazily by inCall, on the first call that rings or is dialed.
    private InCallServiceImpl service;
    /** Numbers that call in once the last call was answered; calls counts the calls so far. */
    private final Deque<String> callers = new ArrayDeque<>();
    // Also the id of the newest call: each new call takes the incremented count as its string id,
    // so run can look that call up.
    private int calls;
    /** The screens behind another (stopped). */
    private final java.util.Set<Activity> hidden = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** What the windows are drawn into between screenshots. */
    private Bitmap frame;
    /** The notifications printed so far. */
    private final java.util.Set<Notification> posted = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The text field last typed into. */
    private TextView field;

    @Test
    public void launch() throws Exception {
        // The store is installed before the app starts, which is why the Application loads lazily.
        // Its cloud is filled only once the app is installed.
        String products = System.getProperty("launch.store");
        PlayStore store = PlayStore.install(products == null ? null : new File(products));
        app = TestDevice.install();
        store.fillCloud();
        String device = System.getProperty("launch.device");
        if (device != null) DeviceContent.load(new File(device));
        // Boolean.getBoolean reads the system property, so only a value of true, in any case,
        // skips choosing a trainer.
        if (!Boolean.getBoolean("launch.firstRun")) TestDevice.chooseTrainer(app, 0);
        // Unlike firstRun, any value but the exact string false holds the dialer role, and so does
        // an unset property.
        if (!"false".equals(System.getProperty("launch.defaultDialer"))) TestDevice.holdDialerRole(app);
        TestDevice.defaultSim(app);
        android.content.SharedPreferences.Editor prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit();
        // Each launch.pref.<key> becomes a preference under whatever follows the 12-character
        // prefix. For example, launch.pref.x=true stores boolean true under x, while
        // launch.pref.x=abc stores the string abc.
        for (String key : System.getProperties().stringPropertyNames()) {
            String value = System.getProperty(key);
            if (!key.startsWith("launch.pref.")) continue;
            if (value.equals("true") || value.equals("false")) prefs.putBoolean(key.substring(12), Boolean.parseBoolean(value));
            else prefs.putString(key.substring(12), value);
        }
        // commit writes synchronously, so the first screen already reads these values when it is
        // created.
        prefs.commit();
        String email = System.getProperty("launch.signIn");
        // Without launch.coins, the profile starts at 0.
        if (email != null) signIn(email, Long.getLong("launch.coins", 0));

        // The launcher screen gets no intent; follow then handles anything it started at once.
        open(launcherActivity().getName(), null);
        follow(); // e.g. the first start goes on to the introduction
        String numbers = System.getProperty("launch.call");
        if (numbers != null) {
            // The first number rings now. The rest ring from run, each once the previous call is
            // active.
            callers.addAll(java.util.Arrays.asList(numbers.split(",")));
            ring();
            follow();
        }
        long idle = Long.getLong("launch.idle", 2);
        int frames = Integer.getInteger("launch.frames", 0);
        // The idle time is split evenly over the frames. With idle 2 and frames 4 there are four
        // runs of 500 ms, each followed by screen-<n>.png. Because run advances in 100 ms steps, a
        // share of 250 ms actually runs 300 ms.
        for (int frame = 1; frame <= frames; frame++) {
            run(Duration.ofMillis(idle * 1000 / frames));
            write(new File("target/launch/screen-" + frame + ".png"));
        }
        // Without frames, the whole idle time runs in one go.
        if (frames == 0) run(Duration.ofSeconds(idle));
        String clicks = System.getProperty("launch.clicks", "");
        // An unset property splits into one empty step, which is skipped.
        for (String step : clicks.split(",")) {
            step = step.trim();
            // The top screen and dialog are read before each step, so every step acts on what the
            // previous step left showing.
            Activity activity = top();
            android.app.Dialog dialog = dialog();
            if (step.isEmpty()) continue;
            if (step.startsWith("wait:")) {
                // For example, wait:3 runs three seconds, and then follow handles anything started
                // meanwhile.
                run(Duration.ofSeconds(Long.parseLong(step.substring(5))));
                follow();
                continue;
            }
            if (step.equals("pickup")) {
                // Every call still dialing turns active. It is updated by its id and the number
                // from its tel handle.
                for (android.telecom.ParcelableCall call : TestDevice.CALLS.values()) {
                    if (call.getState() == Call.STATE_DIALING) {
                        TestDevice.update(service, call.getId(), call.getHandle().getSchemeSpecificPart(), Call.STATE_ACTIVE);
                    }
                }
                run(Duration.ofSeconds(1));
                continue;
            }
            if (step.startsWith("text=")) {
                // The dialog's focused view wins over the activity's. If that view is not an
                // EditText, the dialog's first shown field or the activity's searchEditText is
                // used instead.
                View focused = dialog != null ? dialog.getCurrentFocus() : activity.getCurrentFocus();
                if (!(focused instanceof android.widget.EditText)) {
                    focused = dialog != null ? first(dialog.getWindow().getDecorView()) : activity.findViewById(R.id.searchEditText);
                }
                // else the shown field, e.g. the action bar's search
                if (focused == null) focused = first(activity.getWindow().getDecorView());
                // The field is kept so that a later enter step acts on it even after focus has
                // moved.
                field = (TextView) focused;
                field.setText(step.substring(5));
                run(Duration.ofSeconds(1));
                continue;
            }
            if (step.equals("enter")) {
                // the keyboard's action key: the field's action (a search field submits its query)
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                run(Duration.ofSeconds(1));
                follow();
                continue;
            }
            if (step.startsWith("notification=") || step.equals("swipe")) {
                notification(step);
                continue;
            }
            View v;
            // For an id step, the name is the part before '#'; for example, row#2 names row. The
            // same name is also tried as a menu item.
            String name = step.startsWith("label=") ? step.substring(6) : step.split("#")[0];
            if (step.startsWith("label=")) {
                v = findLabel(activity, name);
            } else {
                String[] idAndIndex = step.split("#");
                // getIdentifier returns 0 for an unknown name. The number after '#' picks among
                // the matching views, counted from 0.
                int id = activity.getResources().getIdentifier(idAndIndex[0], "id", activity.getPackageName());
                v = find(activity, id, idAndIndex.length > 1 ? Integer.parseInt(idAndIndex[1]) : 0);
            }
            // When no view matched, the name may be a menu item's id name or title instead.
            if (v == null && chooseMenuItem(activity, name)) {
                run(Duration.ofSeconds(1));
                follow();
                continue;
            }
            if (v == null) throw new IllegalArgumentException("no view with id " + step);
            // a list cell's image or name: the tap reaches the cell (a list row: its list); a
            // clickable view (a switch) takes the tap itself
            while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View
                    && !(v.getParent() instanceof android.widget.AdapterView)) {
                v = (View) v.getParent();
            }
            // A row of an AdapterView has no listener of its own, so the list's item click fires
            // with the row's position and id.
            if (!v.hasOnClickListeners() && v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                v.performClick();
            }
            // Each tap runs a second and then calls follow, so a screen it opened is on top for
            // the next step.
            run(Duration.ofSeconds(1));
            follow();
        }
        // The decor is read now, so the dump and the window both show the final top screen.
        View decor = top().getWindow().getDecorView();
        System.out.println("activity: " + top().getClass().getName());
        if (!TestDevice.TELECOM.isEmpty()) System.out.println("telecom: " + TestDevice.TELECOM);
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // When a user is signed in, the profile document is fetched in 100 ms steps and its fields
        // are printed.
        String account = FirebaseAuth.getInstance().getCurrentUser() == null ? null : FirebaseAuth.getInstance().getCurrentUser().getUid();
        if (account != null) {
            Task<com.google.firebase.firestore.DocumentSnapshot> doc = FirebaseFirestore.getInstance()
                    .collection("users").document(account).get();
            while (!doc.isComplete()) TestDevice.settle(Duration.ofMillis(100));
            System.out.println("profile document: " + doc.getResult().getData());
        }
        dump(decor, "");
        // dialog is read again, so a dialog closed by the last step is not printed.
        if (dialog() != null) {
            System.out.println("dialog:");
            dump(dialog().getWindow().getDecorView(), "");
        }
        write(new File("target/launch/screen.png"));
        // When set to true, a Swing window keeps the final screen live until it is closed.
        if (Boolean.getBoolean("launch.window")) window(top(), decor);
    }

    /** The activity opens on top. */
    private void open(String activity, Intent intent) throws ClassNotFoundException {
        // The screen underneath is paused and stopped before the new one is created and resumed.
        // Class.forName throws for a class name the test cannot load.
        if (!screens.isEmpty()) hide(screens.getLast());
        screens.addLast(Robolectric.buildActivity(Class.forName(activity).asSubclass(Activity.class), intent).setup());
    }

    /** The screen goes behind another: it pauses and stops. */
    private void hide(ActivityController<? extends Activity> screen) {
        // Through the hidden set, a screen already stopped is never paused and stopped a second
        // time.
        if (hidden.add(screen.get())) screen.pause().stop();
    }

    /** The screen comes to the front again: it restarts and resumes. */
    private void show(ActivityController<? extends Activity> screen) {
        // Only a screen that hide stopped is restarted, so calling show on a visible screen does
        // nothing.
        if (hidden.remove(screen.get())) screen.restart().resume();
    }

    private Activity top() {
        return screens.getLast().get();
    }

    /**
     * What the phone does with the screens the app started: an activity of the app opens (a
     * singleTask or singleInstance one that runs gets the intent), a call intent dials, the contact
     * picker and the sign-in screen answer; a finished screen closes.
     */
    private void follow() throws Exception {
        // An up navigation recorded by NavigateUp is taken once. Screens close until the parent is
        // on top, and if every screen closed, the parent opens with that intent.
        Intent up = NavigateUp.parent;
        NavigateUp.parent = null;
        while (up != null && !top().getClass().getName().equals(up.getComponent().getClassName())) {
            close();
            if (screens.isEmpty()) open(up.getComponent().getClassName(), up);
        }
        while (true) {
            while (screens.size() > 1 && top().isFinishing()) close();
            // Started intents are taken in order until none is left; the loop then brings the top
            // screen forward.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                show(screens.getLast()); // the screen that is on top now
                break;
            }
            if (Intent.ACTION_CALL.equals(next.getAction()) && "tel".equals(next.getScheme())) {
                // the telecom system places the call: the in-call service gets a dialing call
                System.out.println("dialing: " + next.getData().getSchemeSpecificPart());
                // The number is the tel URI's scheme-specific part, and the new dialing call takes
                // the next id.
                calls++;
                TestDevice.holdActive(inCall(), null); // the call that was on is held
                TestDevice.add(inCall(), TestDevice.call(String.valueOf(calls), next.getData().getSchemeSpecificPart(), Call.STATE_DIALING));
                run(Duration.ofSeconds(1));
                continue;
            }
            // An intent that resolves to nothing, or to another package, is a phone screen the app
            // asked for, and answer handles it.
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            if (target == null || !target.activityInfo.packageName.equals(app.getPackageName())) {
                answer(next);
                continue;
            }
            Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> running = null;
            for (ActivityController<? extends Activity> screen : screens) {
                // launchMode values from LAUNCH_SINGLE_TASK up cover singleTask and
                // singleInstance. The loop keeps the last match in the deque, the one nearest the
                // top. Standard and singleTop screens always open anew.
                if (screen.get().getClass() == type && target.activityInfo.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK) running = screen;
            }
            if (running != null) {
                // a singleTask screen clears the screens above it in its task (a singleInstance
                // screen has a task of its own and goes behind), a singleInstance one comes to the front
                if (screens.getLast() != running) hide(screens.getLast());
                // For singleTask, the screens above the reused one close, except singleInstance
                // screens, which move to the bottom of the deque. For example, with A
                // (singleTask), B and C on the stack, starting A closes C and then B, leaving A on
                // top.
                while (target.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && screens.getLast() != running) {
                    if (launchMode(top()) != ActivityInfo.LAUNCH_SINGLE_INSTANCE) close();
                    else screens.addFirst(screens.removeLast());
                }
                screens.remove(running);
                screens.addLast(running);
                // The reused screen gets onNewIntent before it resumes.
                running.newIntent(next);
                show(running);
            } else {
                // If the top screen started this intent for a result, that record is consumed and
                // stored against the new screen, so close can later hand the result back.
                ShadowActivity.IntentForResult asked = shadowOf(top()).peekNextStartedActivityForResult();
                if (asked != null && asked.intent.filterEquals(next)) shadowOf(top()).getNextStartedActivityForResult();
                open(type.getName(), next);
                if (asked != null && asked.intent.filterEquals(next)) results.put(top(), asked.intent);
                // A screen that launched an IntentSender, as the billing flow does, has it handled
                // by purchase at once.
                ShadowActivity.IntentSenderRequest store = shadowOf(top()).getLastIntentSenderRequest();
                if (store != null) purchase(store);
            }
            run(Duration.ofSeconds(1));
        }
    }

    private int launchMode(Activity activity) throws Exception {
        return app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode;
    }

    /**
     * The Play Store's purchase screen, which the billing library's screen opened: the user
     * cancels, so the store answers that nothing was bought.
     */
    private void purchase(ShadowActivity.IntentSenderRequest request) throws Exception {
        Intent screen = shadowOf(((org.robolectric.fakes.RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        // Only the store's purchase action is handled; any other IntentSender is left alone.
        if (!PlayStore.PURCHASE.equals(screen.getAction())) return;
        // The purchase screen is taken off the started queue so that follow does not try to open
        // it.
        shadowOf(app).getNextStartedActivity(); // the store's screen, answered here
        System.out.println("purchase flow: " + screen.getStringExtra("productId") + " (cancelled by the user)");
        // The result carries RESULT_CANCELED, and RESPONSE_CODE is set to USER_CANCELED, which the
        // billing library reads as nothing bought.
        shadowOf(top()).callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED,
                new Intent().putExtra("RESPONSE_CODE", com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED));
        run(Duration.ofSeconds(1));
    }

    /** The top screen closes; one started for a result hands it to the screen below. */
    private void close() throws Exception {
        ActivityController<? extends Activity> closed = screens.removeLast();
        System.out.println("closed: " + closed.get().getClass().getSimpleName());
        // A screen started for a result hands its result code and data to the new top screen
        // before it is destroyed.
        Intent asked = results.remove(closed.get());
        if (asked != null) shadowOf(top()).receiveResult(asked, shadowOf(closed.get()).getResultCode(), shadowOf(closed.get()).getResultIntent());
        // A hidden screen was already paused and stopped, so only a visible one goes through those
        // steps before destroy.
        if (!hidden.remove(closed.get())) closed.pause().stop();
        closed.destroy();
        run(Duration.ofSeconds(1));
    }

    /** The phone's part of "up" (Activity.navigateUpTo): the screens above the parent close. */
    @Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
    public static class NavigateUp {
        /**
         * Static so that follow can read and clear it without holding the shadow instance.
         */
        static Intent parent;

        @Implementation
        protected boolean navigateUpTo(android.os.IBinder token, Intent destIntent, String resolvedType, int resultCode, Intent resultData) {
            // Returning true reports the navigation as handled. follow closes the screens
            // afterwards.
            parent = destIntent;
            return true;
        }
    }

    /** The phone's Play Store answers the in-app review with the review library's own fake. */
    @Implements(com.google.android.play.core.review.ReviewManagerFactory.class)
    public static class Review {
        @Implementation
        protected static com.google.android.play.core.review.ReviewManager create(android.content.Context context) {
            // Each launchReviewFlow call prints a line and otherwise behaves as FakeReviewManager
            // does.
            return new com.google.android.play.core.review.testing.FakeReviewManager(context) {
                @Override
                public Task<Void> launchReviewFlow(Activity activity, com.google.android.play.core.review.ReviewInfo info) {
                    System.out.println("review flow ran");
                    return super.launchReviewFlow(activity, info);
                }
            };
        }
    }

    /** The phone's own screens the app asked a result of: the contact picker, the Google sign-in. */
    private void answer(Intent intent) throws Exception {
        // A share sheet is only printed, with the shared intent's type and stream.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            System.out.println("share sheet: " + shared.getType() + " " + shared.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri.class));
        }
        ShadowActivity shadow = shadowOf(top());
        ShadowActivity.IntentForResult asked = shadow.peekNextStartedActivityForResult();
        // An intent that was not started for a result, or that is not the pending one, is printed
        // and dropped.
        if (asked == null || !asked.intent.filterEquals(intent)) {
            System.out.println("started: " + intent);
            return;
        }
        // The record is consumed so that the request is answered only once.
        shadow.getNextStartedActivityForResult();
        Intent result = null;
        String pick = System.getProperty("launch.pick");
        String account = System.getProperty("launch.account");
        if (Intent.ACTION_PICK.equals(intent.getAction()) && pick != null) {
            // The contact's phone row is looked up by exact display name, and its _id builds the
            // result's data URI. If no row matches, result stays null and the answer is a cancel.
            try (android.database.Cursor c = app.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{"_id"}, "display_name = ?", new String[]{pick}, null)) {
                if (c.moveToFirst()) result = new Intent().setData(android.content.ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, c.getLong(0)));
            }
        } else if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("SignInHubActivity") && account != null) {
            result = TestDevice.signInResult(account, account);
        }
        System.out.println("answered: " + intent + (result == null ? " (cancelled)" : " with " + (result.getData() != null ? pick : account)));
        shadow.receiveResult(intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        // Two seconds let the app act on the answer.
        run(Duration.ofSeconds(2));
    }

    /** The app's in-call service, bound by the telecom system when the first call comes or goes. */
    private InCallServiceImpl inCall() {
        // Created once and reused, so every call goes to the same service instance.
        if (service == null) service = TestDevice.inCallService();
        return service;
    }

    /**
     * The next number calls in; the call notification's full-screen intent (what the system shows
     * for a ringing call) opens the in-call screen.
     */
    private void ring() throws Exception {
        calls++;
        // removeFirst takes the oldest waiting number, and the new call rings under the next id.
        TestDevice.add(inCall(), TestDevice.call(String.valueOf(calls), callers.removeFirst(), Call.STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        // If the in-call screen already shows, it picks up the new call itself and no notification
        // is tapped.
        if (CallManager.isInCallActivityVisible()) return;
        // The service's foreground notification is preferred. Otherwise the first posted
        // notification with a full-screen intent is used.
        Notification shown = shadowOf(service).getLastForegroundNotification();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (shown == null && n.fullScreenIntent != null) shown = n;
        }
        if (shown == null) throw new IllegalStateException("the call posted no call notification");
        // Sending the full-screen intent queues the in-call screen's start, which the following
        // follow opens.
        shown.fullScreenIntent.send();
    }

    /**
     * Lets the app run for the given time, its windows drawn every tenth of a second at the app's
     * clock, as a screen draws them (view animations run only while drawn); the next caller rings
     * once the last call was answered.
     */
    private void run(Duration time) throws Exception {
        // Time advances in 100 ms steps, rounded up; for example, 250 ms runs three steps.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            TestDevice.settle(Duration.ofMillis(100));
            // WindowManagerGlobal lists every attached window, activities and dialogs alike.
            // Iterating over a copy lets drawing add or remove windows without breaking the loop.
            List<View> windows = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
            for (View window : new java.util.ArrayList<>(windows)) {
                if (window.getWidth() > 0 && window.getHeight() > 0) {
                    // One bitmap is shared by all windows and only grows when a window is larger.
                    // The picture itself is discarded, because drawing is only needed to advance
                    // animations.
                    if (frame == null || frame.getWidth() < window.getWidth() || frame.getHeight() < window.getHeight()) {
                        frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    draw(window, new Canvas(frame));
                }
            }
            for (android.service.notification.StatusBarNotification shown : notifications()) {
                // posted compares by identity, so each notification object prints once, while a
                // new object with the same content prints again.
                if (posted.add(shown.getNotification())) System.out.println("notification: " + describe(shown.getNotification()));
            }
            android.telecom.ParcelableCall last = TestDevice.CALLS.get(String.valueOf(calls));
            // The next waiting number rings once the newest call, whose id is calls, is active. A
            // call that never turns active keeps the rest waiting.
            if (!callers.isEmpty() && last != null && last.getState() == Call.STATE_ACTIVE) ring();
        }
    }

    private android.service.notification.StatusBarNotification[] notifications() {
        return app.getSystemService(NotificationManager.class).getActiveNotifications();
    }

    /** Its channel, title and text, actions, buttons (of its own views) and whether it can be swiped away. */
    private String describe(Notification n) {
        // For example, a notification prints as its channel, then "title" "text", then [title] for
        // each action and [id] for each button, plus the swipe note unless it is ongoing.
        StringBuilder s = new StringBuilder(n.getChannelId());
        for (String extra : new String[]{Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
            if (n.extras.getCharSequence(extra) != null) s.append(" \"").append(n.extras.getCharSequence(extra)).append('"');
        }
        for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) s.append(" [").append(action.title).append(']');
        for (String button : buttons(n).keySet()) s.append(" [").append(button).append(']');
        return s + ((n.flags & Notification.FLAG_ONGOING_EVENT) == 0 ? " (can be swiped away)" : "");
    }

    /** The clickable views of the notification's own layouts, by id name, with what they send. */
    private java.util.Map<String, android.app.PendingIntent> buttons(Notification n) {
        java.util.Map<String, android.app.PendingIntent> buttons = new java.util.LinkedHashMap<>();
        for (android.widget.RemoteViews views : new android.widget.RemoteViews[]{n.headsUpContentView, n.contentView, n.bigContentView}) {
            // RemoteViews keeps its operations in the private mActions list. Each
            // SetOnClickResponse there holds the target view id and its PendingIntent.
            List<Object> actions = views == null ? null : ReflectionHelpers.getField(views, "mActions");
            for (Object action : actions == null ? List.of() : actions) {
                if (!action.getClass().getSimpleName().equals("SetOnClickResponse")) continue;
                int id = ReflectionHelpers.getField(action, "mViewId");
                // Buttons are keyed by resource entry name, in heads-up, content, then big order.
                // The same id in a later layout replaces the earlier intent.
                buttons.put(app.getResources().getResourceEntryName(id),
                        ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mResponse"), "mPendingIntent"));
            }
        }
        return buttons;
    }

    /**
     * notification=<action title or button id>: taps it on the latest notification that has it;
     * swipe: swipes the latest notification that can be swiped away off the screen.
     */
    private void notification(String step) throws Exception {
        android.service.notification.StatusBarNotification[] shown = notifications();
        // Walks the active notifications from the end of the array and acts on the first one that
        // qualifies.
        for (int i = shown.length - 1; i >= 0; i--) {
            Notification n = shown[i].getNotification();
            android.app.PendingIntent tap = null;
            if (step.equals("swipe")) {
                if ((n.flags & Notification.FLAG_ONGOING_EVENT) != 0) continue;
                // Ongoing notifications are skipped. The chosen one is cancelled by tag and id,
                // and then its deleteIntent is sent if it has one.
                app.getSystemService(NotificationManager.class).cancel(shown[i].getTag(), shown[i].getId());
                System.out.println("swiped away: " + describe(n));
                tap = n.deleteIntent;
            } else {
                // notification= is 13 characters long. The rest is matched first against action
                // titles, where the last match wins, and then against button id names.
                String name = step.substring(13);
                for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) {
                    if (name.equals(String.valueOf(action.title))) tap = action.actionIntent;
                }
                if (tap == null) tap = buttons(n).get(name);
                if (tap == null) continue;
            }
            if (tap != null) send(tap);
            run(Duration.ofSeconds(1));
            follow();
            // Only one notification is acted on per step.
            return;
        }
        System.out.println("no notification for " + step); // e.g. no shiny was found
    }

    /** What the phone does with a notification's intent: a broadcast reaches the app's receiver. */
    private void send(android.app.PendingIntent intent) throws Exception {
        Intent sent = shadowOf(intent).getSavedIntent();
        // An explicit broadcast is delivered by building the receiver through its no-argument
        // constructor and calling onReceive directly. Activities, services and implicit broadcasts
        // go through PendingIntent.send.
        if (shadowOf(intent).isBroadcast() && sent.getComponent() != null) {
            ((android.content.BroadcastReceiver) Class.forName(sent.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                    .onReceive(app, sent);
        } else {
            intent.send();
        }
    }

    /** Draws the view as of the app's clock now. */
    private static void draw(View view, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(view, "mAttachInfo");
        // Animations read the window's drawing time. Setting it to the app's clock makes each draw
        // show their current state. A detached view has no attach info and draws as it is.
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        view.draw(canvas);
    }

    /** The dialog on top, while it shows. */
    private static android.app.Dialog dialog() {
        // Only the most recent dialog is considered: once it is dismissed, this returns null even
        // if an older dialog still shows.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The first text field in the view. */
    private static View first(View v) {
        // Searches depth-first in pre-order. Hidden fields are skipped, but their parents' other
        // children are still searched.
        if (v instanceof android.widget.EditText && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        String name = System.getProperty("launch.activity");
        if (name == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
            // With several launcher activities, the first one the package manager returns is used.
            name = found.get(0).activityInfo.name;
        }
        return (Class<? extends Activity>) Class.forName(name);
    }

    /** The n-th view with the id: in the activity, else in the dialog on top. */
    private static View find(Activity activity, int id, int n) {
        java.util.List<View> found = new java.util.ArrayList<>();
        android.app.Dialog dialog = dialog();
        // The dialog is searched first, and the activity only when the dialog has no view with the
        // id. The index therefore counts, in pre-order, within just one of the two. An index past
        // the last match gives null.
        if (dialog != null) collect(dialog.getWindow().getDecorView(), v -> v.getId() == id, found);
        if (found.isEmpty()) collect(activity.getWindow().getDecorView(), v -> v.getId() == id, found);
        return found.size() > n ? found.get(n) : null;
    }

    /** The shown view with that text or description: in the dialog on top, else in the activity. */
    private static View findLabel(Activity activity, String label) {
        android.app.Dialog dialog = dialog();
        View found = dialog != null ? label(dialog.getWindow().getDecorView(), label) : null;
        View decor = activity.getWindow().getDecorView();
        if (found == null) found = label(decor, label);
        // a row below the screen: its list scrolls down to it
        for (int tries = 0; found == null && tries < 100 && scrollable(decor) != null; tries++) {
            View list = scrollable(decor);
            if (list instanceof android.widget.AbsListView) ((android.widget.AbsListView) list).scrollListBy(list.getHeight() / 2);
            else list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
            found = label(decor, label);
        }
        return found;
    }

    /** The first shown view that can scroll down further. */
    private static View scrollable(View v) {
        // Pre-order, so an outer scrolling container is found before a list nested inside it.
        if (v.isShown() && v.canScrollVertically(1)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Chooses the options-menu item with that id name or title (an overflow item too) in the screen's action bar. */
    private static boolean chooseMenuItem(Activity activity, String name) {
        java.util.List<View> bars = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class::isInstance, bars);
        for (View bar : bars) {
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) bar).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                android.view.MenuItem item = menu.getItem(i);
                // An item with id 0 has no entry name and can match only by its title. Hidden
                // items never match.
                String id = item.getItemId() == 0 ? null : activity.getResources().getResourceEntryName(item.getItemId());
                if (item.isVisible() && (name.equals(id) || name.equals(String.valueOf(item.getTitle())))) {
                    // performIdentifierAction runs the item as if chosen and returns whether it
                    // was handled. A match that is not handled still ends the search, returning
                    // false.
                    return menu.performIdentifierAction(item.getItemId(), 0);
                }
            }
        }
        return false;
    }


    private static View label(View v, String label) {
        // TextViews match on their text and other views on their content description. The match is
        // exact, and the view must be shown.
        CharSequence shown = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        if (v.isShown() && shown != null && shown.toString().equals(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = label(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown views that match, in the view's tree. */
    private static void collect(View v, java.util.function.Predicate<View> match, java.util.List<View> found) {
        // Children are visited even when their parent does not match or is hidden, and isShown
        // then excludes the hidden ones.
        if (match.test(v) && v.isShown()) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), match, found);
        }
    }

    /** Signs in through the Auth stand-in with a profile document holding the coins. */
    private static void signIn(String email, long coins) throws Exception {
        com.google.firebase.auth.AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(
                TestDevice.idToken(email, email), null);
        Task<?> signIn = FirebaseAuth.getInstance().signInWithCredential(credential);
        while (!signIn.isComplete()) TestDevice.settle(Duration.ofMillis(100));
        java.util.Map<String, Object> profile = new java.util.HashMap<>();
        profile.put("exp", coins);
        profile.put("totalExp", coins);
        Task<?> set = FirebaseFirestore.getInstance().collection("users").document(email).set(profile);
        while (!set.isComplete()) TestDevice.settle(Duration.ofMillis(100));
    }

    private void write(File png) throws java.io.IOException {
        // Creates target/launch if it is missing. The image is the top screen, plus any dialog
        // that is showing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            render(top().getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /** The screen: the activity, and the dialog on top where its window places it, over a dim. */
    private static Bitmap render(View decor) {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas);
        android.app.Dialog dialog = dialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            int gravity = dialog.getWindow().getAttributes().gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
            canvas.drawColor(0x99000000);
            // The dialog is centred horizontally and placed at the bottom, top or middle according
            // to its vertical gravity. For example, a 300×200 dialog on a 360×640 screen with no
            // vertical gravity is drawn at (30, 220).
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, gravity == android.view.Gravity.BOTTOM
                    ? decor.getHeight() - top.getHeight() : gravity == android.view.Gravity.TOP ? 0 : (decor.getHeight() - top.getHeight()) / 2f);
            draw(top, canvas);
        }
        return bitmap;
    }

    private static void dump(View v, String indent) {
        String id = "";
        // An id that has no resource name prints as its raw number.
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Only VISIBLE views print, but their children are still walked one indent deeper, so a
        // visible child of a hidden parent still appears.
        if (v.getVisibility() == View.VISIBLE) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text
                    + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /** A minimal interactive window: Android main thread = this thread; Swing only paints and queues clicks. */
    private static void window(Activity activity, View decor) throws Exception {
        System.setProperty("java.awt.headless", "false"); // RobolectricTestRunner sets it to true
        // Swing's thread only adds clicks to this queue. They are replayed at the next tick on
        // this thread, which is the Android main thread.
        ConcurrentLinkedQueue<int[]> clicks = new ConcurrentLinkedQueue<>();
        // One-element arrays let the anonymous panel and the lambdas share the latest frame and
        // the window.
        BufferedImage[] frame = {null};
        JPanel panel = new JPanel() {
            @Override protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (frame[0] != null) g.drawImage(frame[0], 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(decor.getWidth(), decor.getHeight()));
        panel.addMouseListener(new MouseAdapter() {
            @Override public void mouseClicked(MouseEvent e) { clicks.add(new int[] {e.getX(), e.getY()}); }
        });
        JFrame[] jf = {null};
        SwingUtilities.invokeAndWait(() -> {
            jf[0] = new JFrame(activity.getTitle() == null ? "app" : activity.getTitle().toString());
            jf[0].setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            jf[0].add(panel);
            jf[0].pack();
            jf[0].setVisible(true);
        });
        // The window lives until it is closed or until launch.seconds has passed, 600 by default.
        long end = System.nanoTime() + Duration.ofSeconds(Long.getLong("launch.seconds", 600)).toNanos();
        while (jf[0].isDisplayable() && System.nanoTime() < end) {
            int[] c;
            while ((c = clicks.poll()) != null) {
                long t = SystemClock.uptimeMillis();
                // Each click becomes a down and an up at the same point, 50 ms apart, dispatched
                // to the decor as a tap. Both events are recycled afterwards.
                MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0);
                MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c[0], c[1], 0);
                decor.dispatchTouchEvent(down);
                decor.dispatchTouchEvent(up);
                down.recycle();
                up.recycle();
                System.out.println("click " + c[0] + "," + c[1]);
            }
            // Runs at about 30 ticks a second: the looper advances 33 ms, then the screen is
            // rendered and copied pixel by pixel into an ARGB image for Swing to paint.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Bitmap b = render(decor);
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            BufferedImage img = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB);
            img.setRGB(0, 0, b.getWidth(), b.getHeight(), px, 0, b.getWidth());
            frame[0] = img;
            panel.repaint();
            TimeUnit.MILLISECONDS.sleep(33);
        }
        // The window is disposed on Swing's own thread.
        SwingUtilities.invokeLater(() -> jf[0].dispose());
    }
}
