package app.main;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;

import com.zenbetix.pokedialer.features.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action that asks the user to set the app as the default dialer.
 */
public final class DefaultDialerRequestAction implements Function0 {

    // The request code used to start the role request or default dialer activity.
    private static final int DEFAULT_DIALER_REQUEST_CODE = 1;

    public final MainActivity activity;

    /**
     * Starts no activity when no prompt applies: the service is missing, the role is unavailable
     * or held, or the app is already default. Results return under request code 1.
     */
    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        Intent intent;
        if (Build.VERSION.SDK_INT >= 29) { // Requesting the dialer role.
            RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
            // Skipped when the device lacks the dialer role or this app already holds it.
            if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)
                    && !roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                activity.startActivityForResult(intent, DEFAULT_DIALER_REQUEST_CODE);
            }
        } else { // Requesting the TelecomManager to set the app as the default dialer.
            TelecomManager telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
            // Skipped when the app is already the default dialer.
            if (telecomManager != null && !activity.getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                // The extra names this app as the package to become the default dialer.
                intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.getPackageName());
                activity.startActivityForResult(intent, DEFAULT_DIALER_REQUEST_CODE);
            }
        }
        return Unit.INSTANCE;
    }

    public DefaultDialerRequestAction(MainActivity activity) {
        this.activity = activity;
    }
}
