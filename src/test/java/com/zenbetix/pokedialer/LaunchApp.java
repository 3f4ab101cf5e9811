package com.zenbetix.pokedialer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.telecom.Call;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenbetix.pokedialer.service.InCallServiceImpl;


import device.DeviceContent;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app for a person, not as a check: only `mvn -q test -Dtest=LaunchApp` runs it (README).
 * Opens the launcher activity through the manifest with App as the Application (or
 * -Dlaunch.activity=<class>), prints the view tree and writes target/launch/screen.png.
 * -Dlaunch.device=<file>: contacts, call-log rows and blocked numbers (device.DeviceContent.load).
 * -Dlaunch.firstRun=true: no trainer chosen yet, so the introduction opens.
 * -Dlaunch.defaultDialer=false: the app does not hold the dialer role.
 * -Dlaunch.call=<number>: that number calls in; the in-call screen is shown.
 * -Dlaunch.frames=<n>: also writes screen-1.png .. screen-<n>.png over that time.
 * -Dlaunch.idle=<seconds> (default 2): how long the app runs before the screenshot (a battle intro
 * takes about 20).
 * -Dlaunch.signIn=<email> [-Dlaunch.coins=<n>]: signed in (Auth stand-in) with that many coins.
 * -Dlaunch.clicks=<step>,<step>: steps in order: <id> clicks the view with that id (<id>#<n> the
 * n-th one; the dialog on top is searched first), text=<words> types into the search or focused
 * field, label=<text> clicks the view showing that text, wait:<seconds> lets the app run. -Dlaunch.window=true (X display): a live window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = PlayServicesSignIn.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = TestDevice.install();
        String device = System.getProperty("launch.device");
        if (device != null) DeviceContent.load(new File(device));
        if (!Boolean.getBoolean("launch.firstRun")) TestDevice.chooseTrainer(app, 0);
        if (!"false".equals(System.getProperty("launch.defaultDialer"))) TestDevice.holdDialerRole(app);
        String email = System.getProperty("launch.signIn");
        if (email != null) signIn(email, Long.getLong("launch.coins", 0));

        Activity activity = Robolectric.buildActivity(launcherActivity()).setup().get();
        if (activity.isFinishing()) { // e.g. the first start goes on to the introduction
            Intent next = shadowOf(app).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        String number = System.getProperty("launch.call");
        if (number != null) activity = call(app, number);
        long idle = Long.getLong("launch.idle", 2);
        int frames = Integer.getInteger("launch.frames", 0);
        for (int frame = 1; frame <= frames; frame++) {
            TestDevice.settle(Duration.ofMillis(idle * 1000 / frames));
            write(activity.getWindow().getDecorView(), new File("target/launch/screen-" + frame + ".png"));
        }
        if (frames == 0) TestDevice.settle(Duration.ofSeconds(idle));
        String clicks = System.getProperty("launch.clicks", "");
        for (String step : clicks.split(",")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.startsWith("wait:")) {
                TestDevice.settle(Duration.ofSeconds(Long.parseLong(step.substring(5))));
                continue;
            }
            if (step.startsWith("text=")) {
                View focused = activity.getCurrentFocus();
                ((TextView) (focused instanceof android.widget.EditText ? focused : activity.findViewById(R.id.searchEditText))).setText(step.substring(5));
                TestDevice.settle(Duration.ofSeconds(1));
                continue;
            }
            View v;
            if (step.startsWith("label=")) {
                v = findLabel(activity, step.substring(6));
            } else {
                String[] idAndIndex = step.split("#");
                int id = activity.getResources().getIdentifier(idAndIndex[0], "id", activity.getPackageName());
                v = find(activity, id, idAndIndex.length > 1 ? Integer.parseInt(idAndIndex[1]) : 0);
            }
            if (v == null) throw new IllegalArgumentException("no view with id " + step);
            // a list cell's image or name: the tap reaches the cell
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            TestDevice.settle(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                TestDevice.settle(Duration.ofSeconds(1));
            }
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("activity: " + activity.getClass().getName());
        if (!TestDevice.TELECOM.isEmpty()) System.out.println("telecom: " + TestDevice.TELECOM);
        if (email != null) {
            Task<com.google.firebase.firestore.DocumentSnapshot> doc = FirebaseFirestore.getInstance()
                    .collection("users").document(email).get();
            while (!doc.isComplete()) TestDevice.settle(Duration.ofMillis(100));
            System.out.println("profile document: " + doc.getResult().getData());
        }
        dump(decor, "");
        write(decor, new File("target/launch/screen.png"));
        if (Boolean.getBoolean("launch.window")) window(activity, decor);
    }

    /**
     * The telecom system hands the app's in-call service a ringing call; the call notification's
     * full-screen intent (what the system shows for a ringing call) opens the in-call screen.
     */
    private static Activity call(Application app, String number) throws Exception {
        InCallServiceImpl service = TestDevice.inCallService();
        shadowOf(service).addCall(TestDevice.call("1", number, Call.STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (shown == null && n.fullScreenIntent != null) shown = n;
        }
        if (shown == null) throw new IllegalStateException("the call posted no call notification");
        Intent intent = shadowOf(shown.fullScreenIntent).getSavedIntent();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        String name = System.getProperty("launch.activity");
        if (name == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
            name = found.get(0).activityInfo.name;
        }
        return (Class<? extends Activity>) Class.forName(name);
    }

    /** The n-th view with the id: in the activity, else in the dialog on top. */
    private static View find(Activity activity, int id, int n) {
        java.util.List<View> found = new java.util.ArrayList<>();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), id, found);
        if (found.isEmpty()) collect(activity.getWindow().getDecorView(), id, found);
        return found.size() > n ? found.get(n) : null;
    }

    /** The shown text view with that text: in the dialog on top, else in the activity. */
    private static View findLabel(Activity activity, String label) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? label(dialog.getWindow().getDecorView(), label) : null;
        return found != null ? found : label(activity.getWindow().getDecorView(), label);
    }

    private static View label(View v, String label) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = label(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View v, int id, java.util.List<View> found) {
        if (v.getId() == id && v.isShown()) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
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

    private static void write(View decor, File png) throws java.io.IOException {
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            render(decor).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static Bitmap render(View decor) {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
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
        ConcurrentLinkedQueue<int[]> clicks = new ConcurrentLinkedQueue<>();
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
        long end = System.nanoTime() + Duration.ofSeconds(Long.getLong("launch.seconds", 600)).toNanos();
        while (jf[0].isDisplayable() && System.nanoTime() < end) {
            int[] c;
            while ((c = clicks.poll()) != null) {
                long t = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0);
                MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c[0], c[1], 0);
                decor.dispatchTouchEvent(down);
                decor.dispatchTouchEvent(up);
                down.recycle();
                up.recycle();
                System.out.println("click " + c[0] + "," + c[1]);
            }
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
        SwingUtilities.invokeLater(() -> jf[0].dispose());
    }
}
