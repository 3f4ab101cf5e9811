/*
 * Drives the app's launch through MainActivity under Robolectric and checks what it leaves behind:
 * the seeded preferences and notification channels, the three home pages behind the bottom
 * navigation, the menu's changelog and theme chooser, the redirect to the introduction when no
 * trainer is stored, and the start chain of consent form, dialer role request and permission
 * request. Tests read shared preferences through the inherited prefs() and most start the screen
 * through main(), so a preference changed before main() changes what that start sees. The theme
 * test puts the process-wide night mode back at its end, because AppCompatDelegate keeps it across
 * activities.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import app.calllog.recents.CallLogFragment;
import app.main.OpenAppSettingsAction;
import app.market.MarketFragment;
import app.profile.ProfileFragment;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.zenbetix.pokedialer.features.introduction.IntroductionActivity;
import com.zenbetix.pokedialer.features.main.MainActivity;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The app's start and its main screen. */
public class MainScreenTest extends AppTest {

    @Test
    public void appStartSeedsDefaultsAndCreatesTheChannelsItPostsTo() {
        // This test starts no activity itself; the stored Pokémon is JSON read back with Gson and
        // its index must fall in 0..8, and the quick responses must equal the resource array item
        // for item, in order.
        assertNotNull(prefs().getString("SP_FIRST_START_DATE", null));
        Pokemon pokemon = new Gson().fromJson(prefs().getString("SP_MY_POKEMON", null), Pokemon.class);
        assertTrue(pokemon.getIndex() >= 0 && pokemon.getIndex() < 9);
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.array_quick_responses)),
                new Gson().fromJson(prefs().getString("SP_QUICK_RESPONSES", null), List.class));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Each channel id is the shared prefix plus one suffix; the suffix is passed as the
        // assertion message, so a failure names the missing channel.
        for (String channel : new String[]{"incoming_calls", "ongoing_calls", "outgoing_calls", "news", "shiny_unlocked"}) {
            assertNotNull(channel, notifications.getNotificationChannel("com.sampledev.pokedialer.notification_channel." + channel));
        }
    }

    @Test
    public void mainScreenShowsTheHomePagesAndSwitchesWithTheNavigation() throws Exception {
        // pager.getAdapter() is ViewPager2's own adapter with three pages, while the activity's
        // viewPager field tracks the fragment being shown; before any tap that fragment is the
        // call log.
        MainActivity main = main();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(main.viewPager.getPagerAdapter().currentFragment instanceof CallLogFragment);
        click(main.findViewById(R.id.profile));
        assertTrue(main.viewPager.getPagerAdapter().currentFragment instanceof ProfileFragment);
        click(main.findViewById(R.id.market));
        assertTrue(main.viewPager.getPagerAdapter().currentFragment instanceof MarketFragment);
        // The profile has loaded: its keys are cleared, so the home progress bar is gone.
        ViewGroup home = (ViewGroup) main.findViewById(R.id.fab).getParent();
        // Relies on the progress bar being the last child of the floating button's parent, so
        // reordering that layout breaks this lookup before the visibility check.
        View progress = home.getChildAt(home.getChildCount() - 1);
        assertTrue(progress instanceof ProgressBar);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void theMenuChangesTheThemeAndShowsTheChangelog() throws Exception {
        MainActivity main = main();
        // clickMenuItem runs the activity's menu handler directly, without opening the overflow
        // menu.
        shadowOf(main).clickMenuItem(R.id.changelog);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.battle.ui.ChangelogDialog);
        // Idling the main looper lets the dialog lay out, so the positive button's height is a
        // measured one rather than the 0 it has before layout.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the divider keeps to its line, leaving room for the dialog's buttons
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.buttonPositive).getHeight() > 0);
        shadowOf(main).clickMenuItem(R.id.theme);
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Taps the third row, position 2, of the chooser's list; it must store the string "2"
        // under "theme" and switch AppCompat to night mode.
        chooser.getListView().performItemClick(chooser.getListView(), 2, 2);
        assertEquals("2", prefs().getString("theme", null));
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        // Restores day mode, since the default night mode is static and would otherwise leak into
        // later tests in the same process.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void firstStartOpensTheIntroduction() {
        // With no stored trainer the launch counts as a first start.
        prefs().edit().remove("SP_MY_TRAINER").commit();
        // Builds the activity directly instead of through main(), so the start chain goes no
        // further; the activity must finish itself and start the introduction.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(IntroductionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startChainShowsTheConsentFormThenAsksForTheDialersPermissions() throws Exception {
        // Denying READ_CALL_LOG makes the chain reach its permission step, which comes after the
        // consent status is settled as obtained.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        MainActivity main = main();
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(app).getConsentStatus());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.READ_CALL_LOG));
    }

    @Test
    public void withoutTheDialerRoleTheStartChainAsksForItAndContinuesWithTheAnswer() throws Exception {
        // Removing the held role while keeping it available puts the dialer role request ahead of
        // the permission request.
        shadowOf(app.getSystemService(RoleManager.class)).removeHeldRole(RoleManager.ROLE_DIALER);
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        MainActivity main = main();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Request code 1 is the role request; while it is pending no permission has been asked
        // yet.
        assertEquals(1, request.requestCode);
        assertNull(shadowOf(main).getLastRequestedPermission());
        // Feeding RESULT_OK back and settling lets the chain go on to the permission request.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        settle();
        assertNotNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void miuiDialogsGoActionOpensTheAppSettingsAndIsNotShownAgain() throws Exception {
        MainActivity main = main();
        // Invokes the action directly rather than through its dialog; it must open this package's
        // details screen and set SP_SHOW_PHONE_DEFAULT_DIALOG to true.
        new OpenAppSettingsAction(main).invoke();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(prefs().getBoolean("SP_SHOW_PHONE_DEFAULT_DIALOG", false));
    }

    @Test
    public void networkTimeStartsANewDaysCoinCount() throws Exception {
        // Seeds a day far in the past with 120 coins counted; once network time arrives the count
        // must reset to 0 and the day be rewritten.
        prefs().edit().putString("SP_COINS_DAILY_CURRENT_DAY", "2020-01-01T00:00:00")
                .putLong("SP_COINS_DAILY_CURRENT_COINS", 120L).commit();
        main();
        // Network time arrives asynchronously, so this settles up to 50 times and stops as soon as
        // the count reads 0; -1 is the default for a missing key, so a removed key also keeps the
        // loop going.
        for (int i = 0; i < 50 && prefs().getLong("SP_COINS_DAILY_CURRENT_COINS", -1) != 0; i++) settle();
        assertEquals(0L, prefs().getLong("SP_COINS_DAILY_CURRENT_COINS", -1));
        assertFalse(prefs().getString("SP_COINS_DAILY_CURRENT_DAY", "").startsWith("2020"));
    }

    /**
     * Delegates to JUnit's assertNull; only the dialer role test uses it.
     */
    private static void assertNull(Object value) {
        org.junit.Assert.assertNull(value);
    }
}
