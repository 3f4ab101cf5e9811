/*
 * Tests the recent calls page against a seeded call log: grouping by number, names that the
 * contact cache writes back into the log, calling back with one or two SIMs, the long-press
 * actions and the call-details screen. The @Before method seeds one contact and three calls, and
 * each test opens MainActivity through the inherited helpers main, settle, rows, click and start.
 * The recents helper settles before it reads the rows, so queued background loads have landed
 * first.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.activity.CallDetailsActivity;
import com.zenbetix.pokedialer.features.main.MainActivity;

import device.DeviceContent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/** The recent calls page, its call actions and the call-details screen. */
public class RecentsTest extends AppTest {
    /**
     * ASH belongs to a saved contact and has two calls; UNKNOWN has no contact at first, so its
     * row shows the bare number.
     */
    private static final String ASH = "+15550101001";
    private static final String UNKNOWN = "+15550109999";

    @Before
    public void calls() {
        // Times are relative to now so the order is the same on every run: ASH incoming 5 minutes
        // ago (300_000 ms), UNKNOWN missed 1 hour ago, ASH outgoing 2 hours ago. Grouping by
        // number gives two rows: ASH with 2 calls, led by the incoming one, then UNKNOWN.
        long now = System.currentTimeMillis();
        DeviceContent.addContact("Ash Ketchum", ASH, true);
        DeviceContent.addCall(ASH, CallLog.Calls.INCOMING_TYPE, now - 300_000, 125);
        DeviceContent.addCall(UNKNOWN, CallLog.Calls.MISSED_TYPE, now - 3_600_000, 0);
        DeviceContent.addCall(ASH, CallLog.Calls.OUTGOING_TYPE, now - 7_200_000, 42);
    }

    /**
     * Call this again after any action that reloads the list, because the views it returns are the
     * ones bound at that moment.
     */
    private List<View> recents(MainActivity main) throws InterruptedException {
        settle();
        // currentFragment is the page the pager shows; after start it is the recents page.
        return rows(main.viewPager.currentFragment.requireView().findViewById(R.id.recyclerView));
    }

    /**
     * Throws ClassCastException if the id isn't a TextView and NullPointerException if the row
     * lacks it.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recentsListTheCallsGroupedByNumberNewestFirstWithNamesFromTheContactCache() throws Exception {
        MainActivity main = main();
        List<View> rows = recents(main);
        // the cache writes the names in the background, up to some seconds on a busy machine
        for (int i = 0; i < 20 && !text(rows.get(0), R.id.textViewName).startsWith("Ash"); i++) rows = recents(main);
        assertEquals(2, rows.size());
        // "(2)" counts the group's calls: ASH's incoming and outgoing calls.
        assertEquals("Ash Ketchum (2)", text(rows.get(0), R.id.textViewName));
        // The description follows the newest call of the group, the incoming one.
        assertTrue(text(rows.get(0), R.id.description).startsWith("Incoming"));
        assertEquals(UNKNOWN, text(rows.get(1), R.id.textViewName));
        // The cache wrote the contact's name into the call log rows of its number.
        try (Cursor c = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{"name"}, "number = ?", new String[]{ASH}, null)) {
            // If no row matches, moveToFirst is false and getString throws, so the test fails.
            c.moveToFirst();
            assertEquals("Ash Ketchum", c.getString(0));
        }
    }

    @Test
    public void aLaterRecentsScreenStillHasTheCacheWriteNames() throws Exception {
        // A whole screen runs and is destroyed first, so the cache has already made one pass
        // before UNKNOWN gets a contact.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        settle();
        // Added only after the first pass, so this name can only come from the second screen's
        // pass.
        DeviceContent.addContact("Gary Oak", UNKNOWN, false);
        List<View> rows = recents(main());
        settle();
        try (Cursor c = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{"name"}, "number = ?", new String[]{UNKNOWN}, null)) {
            c.moveToFirst();
            assertEquals("Gary Oak", c.getString(0));
        }
        // the number's lookup URI moved from the number's own to the contact's
        try (Cursor c = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{"lookup_uri"}, "number = ?", new String[]{UNKNOWN}, null)) {
            c.moveToFirst();
            // The value is also the failure message, so a wrong URI shows up in the report.
            assertTrue(c.getString(0), c.getString(0).startsWith(ContactsContract.Contacts.CONTENT_LOOKUP_URI + "/lookup-"));
        }
    }

    @Test
    public void tappingARowCallsTheNumberBack() throws Exception {
        MainActivity main = main();
        // With a default SIM the call is placed straight away, without the SIM chooser that the
        // next test needs.
        TestDevice.defaultSim(main);
        click(recents(main).get(0));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // For a tel: URI the scheme-specific part is the bare number.
        assertEquals(ASH, call.getData().getSchemeSpecificPart());
    }

    @Test
    public void withTwoSimsAndNoDefaultTheChosenSimsAccountPlacesTheCall() throws Exception {
        MainActivity main = main();
        PhoneAccountHandle first = TestDevice.sim("sim1");
        PhoneAccountHandle second = TestDevice.sim("sim2");
        // Registered in reverse order, so picking the first registered account would not pass.
        for (PhoneAccountHandle sim : List.of(second, first)) {
            main.getSystemService(TelecomManager.class).registerPhoneAccount(PhoneAccount.builder(sim, sim.getId())
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
        }
        shadowOf(main.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Kanto Mobile").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("Johto Tel").buildSubscriptionInfo());
        // These mappings link each account to the subscription carrying its carrier name, so
        // "Kanto Mobile" means first.
        shadowOf(main.getSystemService(TelephonyManager.class)).setPhoneAccountHandleSubscriptionId(first, 1);
        shadowOf(main.getSystemService(TelephonyManager.class)).setPhoneAccountHandleSubscriptionId(second, 2);
        // With two SIMs and no default, the tap opens a chooser dialog instead of calling.
        click(recents(main).get(0));
        // The first child of the dialog's content holds one view per SIM.
        ViewGroup sims = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getChildAt(0);
        for (int i = 0; i < sims.getChildCount(); i++) {
            // Matching by carrier text keeps the test independent of the order the SIMs are listed
            // in.
            if (text(sims.getChildAt(i), R.id.carrier).equals("Kanto Mobile")) click(sims.getChildAt(i));
        }
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(first, call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }

    /** Long-presses the row and picks the action with the given label. */
    private void act(MainActivity main, int row, String action) throws Exception {
        // Settling lets the action dialog appear before ShadowDialog reads the latest one.
        recents(main).get(row).performLongClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first option whose title equals the label is clicked, and the method returns.
        for (View option : rows(dialog.findViewById(R.id.recyclerView))) {
            if (text(option, R.id.title).equals(action)) {
                click(option);
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    @Test
    public void callActionsBlockUnblockAndDeleteTheGroup() throws Exception {
        MainActivity main = main();
        // Row 1 is UNKNOWN, the only number without a contact.
        act(main, 1, "Block number");
        assertTrue(BlockedNumberContract.isBlocked(app, UNKNOWN));
        // Same row; the menu now offers to unblock because the number is blocked.
        act(main, 1, "Unblock number");
        assertFalse(BlockedNumberContract.isBlocked(app, UNKNOWN));
        // Delete on the ASH group removes both of its calls, so the count below is 0 and only
        // UNKNOWN's row is left.
        act(main, 0, "Delete");
        try (Cursor c = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number = ?", new String[]{ASH}, null)) {
            assertEquals(0, c.getCount());
        }
        assertEquals(1, recents(main).size());
    }

    @Test
    public void callDetailsListTheCallsOfTheNumberAndBlockAndUnblockIt() throws Exception {
        MainActivity main = main();
        // Tapping the avatar, not the row, asks for the details screen instead of a call.
        click(recents(main).get(0).findViewById(R.id.image));
        Intent details = shadowOf(main).getNextStartedActivity();
        // The captured intent is started by hand because Robolectric does not launch it.
        CallDetailsActivity screen = start(CallDetailsActivity.class, details);
        assertEquals("Ash Ketchum", ((TextView) screen.findViewById(R.id.number)).getText().toString());
        assertEquals(2, rows(screen.findViewById(R.id.recycler_view_call_details)).size());
        RecyclerView options = screen.findViewById(R.id.recycler_view_call_details_options);
        // The block option is the last row of the options list.
        View block = rows(options).get(rows(options).size() - 1);
        click(block.findViewById(R.id.layout));
        assertTrue(BlockedNumberContract.isBlocked(app, ASH));
        // The rows are read again after the click; the same last option now unblocks.
        click(rows(options).get(rows(options).size() - 1).findViewById(R.id.layout));
        assertFalse(BlockedNumberContract.isBlocked(app, ASH));
    }
}
