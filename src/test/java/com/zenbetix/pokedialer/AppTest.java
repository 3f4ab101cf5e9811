/*
 * Base for the app's Robolectric tests. Each test starts on a freshly installed device with a
 * trainer chosen and the dialer role held, and it is signed out of FirebaseAuth afterwards.
 * Screens are built through Robolectric controllers, and then the main looper runs for a second,
 * so work they posted has happened before the assertions. Firestore and Auth tasks are awaited by
 * advancing the looper in 100 ms steps rather than by blocking the thread.
 */
package com.zenbetix.pokedialer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenbetix.pokedialer.features.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A returning user's phone, with the app as its dialer; helpers to run the app's screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = PlayServicesSignIn.class)
public abstract class AppTest {
    protected Application app;

    /**
     * Install must come first, because chooseTrainer and holdDialerRole act on the Application
     * that it returns.
     */
    @Before
    public void setUpDevice() {
        app = TestDevice.install();
        TestDevice.chooseTrainer(app, 0);
        TestDevice.holdDialerRole(app);
    }

    @After
    public void signOut() {
        // FirebaseAuth is a process-wide singleton, so a sign-in left in place here would carry
        // over into the next test.
        FirebaseAuth.getInstance().signOut();
    }

    protected static void settle() throws InterruptedException {
        TestDevice.settle(Duration.ofSeconds(1));
    }

    protected MainActivity main() throws InterruptedException {
        // setup takes the activity through create, start and resume before the looper is advanced.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity the app started. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** The rows a list shows, laid out. */
    protected static List<View> rows(RecyclerView list) {
        // 360 px at mdpi equals the 360dp width of the test configuration. The 2000 px height
        // leaves room for every row, since a RecyclerView only has children for the rows it has
        // laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Signs in through the Auth stand-in, as the Google sign-in would; returns the user id. */
    protected static String signIn(String uid, String email) throws Exception {
        await(FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential(TestDevice.idToken(uid, email), null)));
        return uid;
    }

    protected static void setProfile(String uid, Map<String, Object> fields) throws Exception {
        // set replaces the whole users/<uid> document with the given fields.
        await(FirebaseFirestore.getInstance().collection("users").document(uid).set(fields));
    }

    protected static Map<String, Object> profile(String uid) throws Exception {
        return await(FirebaseFirestore.getInstance().collection("users").document(uid).get()).getData();
    }

    /** A task's result, running the main looper until the task is done. */
    protected static <T> T await(com.google.android.gms.tasks.Task<T> task) throws Exception {
        // This takes at most 200 steps of 100 ms, which is up to 20 seconds of app time. A failed
        // task rethrows its own exception.
        for (int i = 0; i < 200 && !task.isComplete(); i++) TestDevice.settle(Duration.ofMillis(100));
        if (task.getException() != null) throw task.getException();
        return task.getResult();
    }

    protected android.content.SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }
}
