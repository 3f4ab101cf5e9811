/*
 * Hosts SettingsFragment, which inflates root_preferences and wires preference keys to handlers.
 * onCreatePreferences attaches listeners, hides entries the device or consent state cannot use,
 * and enables the cloud-backed options only when CloudStore reports a signed-in user.
 * onPreferenceClick dispatches on the key to system screens, the quick-response editor or the
 * consent form. onResume and onRequestPermissionsResult keep the default-dialer entry's enabled
 * state and title current.
 */
package com.zenbetix.pokedialer.activity;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.Settings;
import android.telecom.TelecomManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.R;

import app.billing.purchase.CloudStore;
import app.incall.AppUtils;
import app.dialer.helpers.DefaultSupplier;
import app.dialer.helpers.DialerUtilsKt;
import app.dialer.helpers.GdprFailureHandler;
import app.main.ConsentManager;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Places the settings fragment into the R.id.settings container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        /**
         * Taken from the App's appComponent; its consentInformation decides whether the consent
         * entry is shown.
         */
        public ConsentManager gdprManager;

        public TelecomManager telecomManager;
        public Preference defaultDialerPreference;

        /**
         * Request code used when no result is needed, as for the sound settings screen.
         */
        public static final int NO_REQUEST = 0;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Activity activity = getActivity();
            if (activity != null) {
                Application application = activity.getApplication();
                if (application != null) {
                    gdprManager = ((App) application).appComponent.consentManagerProvider.get();
                }
            }

            if (getContext() != null) {
                telecomManager = (TelecomManager) getContext().getSystemService(Context.TELECOM_SERVICE);
            }

            // The hierarchy must be set before any findPreference call, or every lookup below
            // would return null.
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            ListPreference listPreference = findPreference("theme");
            if (listPreference != null) {
                listPreference.setOnPreferenceChangeListener(this);
            }

            defaultDialerPreference = findPreference("default");
            if (defaultDialerPreference != null) {
                defaultDialerPreference.setOnPreferenceClickListener(this);
            }

            Preference soundPreference = findPreference("sound");
            if (soundPreference != null) {
                soundPreference.setOnPreferenceClickListener(this);
            }

            Preference quickResponsesPreference = findPreference("quick_responses");
            if (quickResponsesPreference != null) {
                quickResponsesPreference.setOnPreferenceClickListener(this);
            }

            Preference blockedNumbersPreference = findPreference("blockedNumbers");
            if (blockedNumbersPreference != null) {
                // Shown only when the current user is allowed to block numbers.
                blockedNumbersPreference.setVisible(BlockedNumberContract.canCurrentUserBlockNumbers(getContext()));
                blockedNumbersPreference.setOnPreferenceClickListener(this);
            }

            Preference gdprSettingsPreference = findPreference("gdpr");
            if (gdprSettingsPreference != null) {
                gdprSettingsPreference.setOnPreferenceClickListener(this);
                gdprSettingsPreference.setVisible(gdprManager.consentInformation != null);
            }

            // Both cloud-related options are enabled and selectable only while signed in.
            CloudStore cloudUtils = new CloudStore();

            Preference showExpGainedCallEndPreference = findPreference("showExpGainedCallEnd");
            if (showExpGainedCallEndPreference != null) {
                boolean value = cloudUtils.isSignedIn();
                showExpGainedCallEndPreference.setEnabled(value);
                showExpGainedCallEndPreference.setSelectable(value);
            }

            Preference goOnlineModePreference = findPreference("onlineMode");
            if (goOnlineModePreference != null) {
                boolean value = cloudUtils.isSignedIn();
                goOnlineModePreference.setEnabled(value);
                goOnlineModePreference.setSelectable(value);
            }

            Preference notificationSettingsPreference = findPreference("notificationSettings");
            if (notificationSettingsPreference != null) {
                // The app notification settings action and package extra need API 26, so the entry
                // is hidden below that.
                notificationSettingsPreference.setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
                notificationSettingsPreference.setOnPreferenceClickListener(this);
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The theme takes effect at once, as App applies the saved one at start.
            if ("theme".equals(preference.getKey())) {
                // The ListPreference value is a string and is parsed to an int, for example "2" to
                // 2. Returning true lets the new value be saved.
                AppUtils.applyNightMode(Integer.parseInt((String) newValue));
            }
            return true;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Always true, so every click counts as handled.
            boolean result = true;
            String key = preference.getKey();

            Intent intent = null;
            switch (key) {
                case "default":
                    // From API 29, the dialer role is requested through RoleManager when it is
                    // available and not held. Older versions use ACTION_CHANGE_DEFAULT_DIALER with
                    // this package. Both use request code 1, and nothing opens if the app is
                    // already the default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        RoleManager roleManager = (RoleManager) getContext().getSystemService(Context.ROLE_SERVICE);
                        if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                            if (!roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                                Intent roleIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                                startActivityForResult(roleIntent, 1);
                            }
                        }
                    } else {
                        TelecomManager tm = (TelecomManager) getContext().getSystemService(Context.TELECOM_SERVICE);
                        if (tm != null) {
                            if (!tm.getDefaultDialerPackage().equals(getContext().getPackageName())) {
                                Intent changeDialerIntent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                                changeDialerIntent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                        getContext().getPackageName());
                                startActivityForResult(changeDialerIntent, 1);
                            }
                        }
                    }
                    break;
                case "sound":
                    startActivityForResult(new Intent(Settings.ACTION_SOUND_SETTINGS), NO_REQUEST);
                    break;
                case "blockedNumbers":
                    // Blocked numbers and quick responses only set intent, which is started after
                    // the switch; the notification and consent cases start their own screens.
                    if (telecomManager != null) {
                        intent = telecomManager.createManageBlockedNumbersIntent();
                    }
                    break;
                case "quick_responses":
                    intent = new Intent(getContext(), CustomizeQuickResponsesActivity.class);
                    break;
                case "notificationSettings":
                    if (getContext() != null) {
                        final String appPackage = getContext().getPackageName();

                        Intent settingsIntent = new Intent();
                        settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, appPackage);

                        getContext().startActivity(settingsIntent);
                    }
                    break;
                case "gdpr":
                    if (getActivity() != null) {
                        // Shows the consent form with DefaultSupplier.INSTANCE and a
                        // GdprFailureHandler bound to this fragment.
                        gdprManager.show(getActivity(), DefaultSupplier.INSTANCE, new GdprFailureHandler(this));
                    }
                    break;
            }

            if (intent != null) startActivity(intent);
            return result;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Rechecked on every resume so the entry reflects a change made in the role or
            // default-dialer screen. It is disabled and retitled once the app is the default.
            if (defaultDialerPreference != null) {
                boolean isDefaultDialer = DialerUtilsKt.isDefaultDialer(getContext());
                defaultDialerPreference.setEnabled(!isDefaultDialer);
                defaultDialerPreference.setTitle(isDefaultDialer ? R.string.default_title_on : R.string.default_title_off);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Any denied result leaves the entry as it is. An empty grantResults passes the loop
            // and disables it.
            if (requestCode == 1) {
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) return;
                }

                if (defaultDialerPreference != null) defaultDialerPreference.setEnabled(false);
            }
        }
    }
}
