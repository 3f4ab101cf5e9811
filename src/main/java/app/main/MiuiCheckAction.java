/*
 * Chooses the permission path by checking whether the device reports a MIUI version. It runs
 * getprop for the ro.miui.ui.version.name system property and reads the first line of output. A
 * non-empty value opens a dialog that offers the app settings screen, while an empty, absent or
 * unreadable value requests permissions directly.
 */
package app.main;

import android.text.TextUtils;

import app.battle.ui.TextDialog;
import app.incall.TwoButtonRunListener;
import app.incall.TwoCancelRunListener;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.main.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MiuiCheckAction implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        String miuiVersion = null;
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = bufferedReader.readLine();
            // Closing here and again in finally does no harm, because closing an already closed
            // reader has no effect.
            bufferedReader.close();
            miuiVersion = line;
        } catch (IOException ignored) {
            // The version stays unknown and the device is treated as not MIUI.
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // TextUtils.isEmpty treats null as empty, so a failed exec and a process with no output
        // (readLine returns null) both fall to the else branch.
        if (!TextUtils.isEmpty(miuiVersion)) {
            RequestPermissionsAction onCancel = new RequestPermissionsAction(activity);
            OpenAppSettingsAction onPositive = new OpenAppSettingsAction(activity);
            TextDialog dialog = new TextDialog(activity);
            dialog.setDialogTitle(activity.getString(R.string.dialog_miui_title));
            String message = activity.getString(R.string.dialog_miui_message);
            dialog.messageView.setText(message);
            dialog.setPositiveLabel(activity.getString(R.string.go));
            dialog.setNegativeLabel(activity.getString(android.R.string.cancel));
            // The button listener and the cancel listener receive the same two actions:
            // OpenAppSettingsAction, which opens this app's details page, and
            // RequestPermissionsAction.
            dialog.listener = new TwoButtonRunListener(activity, onPositive, onCancel);
            dialog.setOnCancelListener(new TwoCancelRunListener(activity, onPositive, onCancel));
            dialog.show();
        } else {
            activity.requestGooglePermissions();
        }
        return Unit.INSTANCE;
    }

    public MiuiCheckAction(MainActivity activity) {
        this.activity = activity;
    }
}
