/*
 * Function0 that opens the system details screen for this app and records
 * SP_SHOW_PHONE_DEFAULT_DIALOG as true in the activity's preferences.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zenbetix.pokedialer.features.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenAppSettingsAction implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme URI selects which app's details page the settings screen shows.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        activity.preferences.edit().putBoolean("SP_SHOW_PHONE_DEFAULT_DIALOG", true).apply();
        return Unit.INSTANCE;
    }

    public OpenAppSettingsAction(MainActivity activity) {
        this.activity = activity;
    }
}
