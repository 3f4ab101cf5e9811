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
 * -Dlaunch.idle=<seconds> (default 2): how long the app runs before the screenshot (a battle intro
 * takes about 20).
 * -Dlaunch.clicks=<id>,<id>: clicks views by id. -Dlaunch.window=true (X display): a live window.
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

        Activity activity = Robolectric.buildActivity(launcherActivity()).setup().get();
        String number = System.getProperty("launch.call");
        if (number != null) activity = call(app, number);
        TestDevice.settle(Duration.ofSeconds(Long.getLong("launch.idle", 2)));
        String clicks = System.getProperty("launch.clicks", "");
        for (String idName : clicks.split(",")) {
            if (idName.isBlank()) continue;
            int id = activity.getResources().getIdentifier(idName.trim(), "id", activity.getPackageName());
            View v = activity.findViewById(id);
            if (v == null) throw new IllegalArgumentException("no view with id " + idName);
            v.performClick();
            TestDevice.settle(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                TestDevice.settle(Duration.ofSeconds(1));
            }
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("activity: " + activity.getClass().getName());
        dump(decor, "");
        File png = new File("target/launch/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            render(decor).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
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
