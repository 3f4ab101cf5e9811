/*
 * Checks runtime permission groups for this app: each public array is a group passed to
 * hasPermissions, and every permission in the group must be granted.
 */
package app.incall;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PermissionUtils {

    public static boolean hasContactsPermission(Context context) {
        return hasPermissions(context, CONTACTS_READ_PERMISSIONS);
    }

    public static boolean hasCallLogPermission(Context context) {
        return hasPermissions(context, CALL_LOG_PERMISSIONS);
    }

    public static boolean hasCallPermission(Context context) {
        return hasPermissions(context, CALL_PHONE_PERMISSIONS);
    }

    /**
     * A null context returns false. The loop stops at the first permission not granted, and an
     * empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }

        for (String permission : permissions) {
            int status = context.checkSelfPermission(permission);

            if (status != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

        }

        return true;
    }

    /**
     * Both reading and writing the call log must be granted for hasCallLogPermission to return
     * true.
     */
    public static String[] CALL_LOG_PERMISSIONS = new String[]{
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG
    };

    public static String[] CONTACTS_READ_PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    public static String[] CONTACTS_READ_PERMISSIONS_ALT = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    /**
     * callNumber checks this group, so placing a call needs both CALL_PHONE and READ_PHONE_STATE
     * granted.
     */
    public static String[] CALL_PHONE_PERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
    };
}
