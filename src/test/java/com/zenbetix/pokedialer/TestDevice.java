package com.zenbetix.pokedialer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;

import androidx.preference.PreferenceManager;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.zenbetix.pokedialer.features.trainer.Trainer;

import device.DeviceContent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sets up the device for a run: its content providers (the stand-in), permissions and roles. */
public final class TestDevice {
    private TestDevice() {
    }

    /** An empty device with the providers registered and the app's runtime permissions granted. */
    public static Application install() {
        DeviceContent.reset();
        // The platform creates the manifest's providers at process start; Robolectric leaves that out.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.zenbetix.pokedialer.firebaseinitprovider");
        for (String authority : new String[]{ContactsContract.AUTHORITY, CallLog.AUTHORITY, BlockedNumberContract.AUTHORITY}) {
            Robolectric.setupContentProvider(DeviceContent.class, authority);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        return app;
    }

    /** Makes the app the phone's dialer. */
    public static void holdDialerRole(Application app) {
        RoleManager roles = app.getSystemService(RoleManager.class);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_DIALER);
        shadowOf(roles).addHeldRole(RoleManager.ROLE_DIALER);
    }

    /** A returning user: a trainer was chosen in an earlier run, so the main screen opens. */
    public static void chooseTrainer(Application app, int index) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("SP_MY_TRAINER", new Gson().toJson(new Trainer(index))).commit();
    }
}
