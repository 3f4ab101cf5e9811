/*
 * Tests the contact search: filtering by name and by keypad digits, the floating button dialling
 * what was typed, rows opening their contact, dial intents opening the keypad search, and the
 * letter avatar drawn for callers without a photo. Three contacts are seeded before each test.
 * search types a query into MainActivity's search view and settles, and shown reads the names of
 * the current page's rows in display order.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.zenbetix.pokedialer.features.dialer.searchContacts.SearchContactsFragment;
import com.zenbetix.pokedialer.features.main.MainActivity;

import device.DeviceContent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The contact search screen, placing calls from it, and the letter avatars. */
public class SearchContactsTest extends AppTest {
    /**
     * The id that addContact returns, used to build the contact URI the row must open.
     */
    private long mistyId;

    @Before
    public void contacts() {
        DeviceContent.addContact("Ash Ketchum", "+15550101001", true);
        mistyId = DeviceContent.addContact("Misty Waterflower", "+15550101002", false);
        DeviceContent.addContact("Brock Harrison", "+15550101003", false);
    }

    private List<String> search(MainActivity main, String query) throws InterruptedException {
        // Settling after the text change lets the filtered results arrive before the rows are
        // read.
        main.searchView.setText(query);
        settle();
        return shown(main);
    }

    private static List<String> shown(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (View row : rows(main.viewPager.currentFragment.requireView().findViewById(R.id.recyclerView))) {
            names.add(((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        }
        return names;
    }

    @Test
    public void typingInTheSearchViewNarrowsTheContactsByNameAndByDialledDigits() throws Exception {
        MainActivity main = main();
        // Opening the search switches the pager's page to the search fragment.
        main.searchView.open();
        settle();
        assertTrue(main.viewPager.currentFragment instanceof SearchContactsFragment);
        // An empty query lists every contact, in name order.
        assertEquals(List.of("Ash Ketchum", "Brock Harrison", "Misty Waterflower"), search(main, ""));
        // The lowercase "mist" still finds "Misty", so name matching ignores case.
        assertEquals(List.of("Misty Waterflower"), search(main, "mist"));
        // a name is not dialled
        TestDevice.defaultSim(main);
        click(main.viewPager.currentFragment.requireView().findViewById(R.id.fab));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // "bro" on the keypad, and the end of a number
        assertEquals(List.of("Brock Harrison"), search(main, "276"));
        // The digits are the end of Misty's +15550101002, without the plus and country code.
        assertEquals(List.of("Misty Waterflower"), search(main, "5550101002"));
        main.searchView.close();
        settle();
        // Closing the search brings back the recents page.
        assertTrue(main.viewPager.currentFragment instanceof app.calllog.recents.CallLogFragment);
    }

    @Test
    public void keypadSearchCallsTheDialledNumberAndRowsOpenTheirContact() throws Exception {
        MainActivity main = main();
        TestDevice.defaultSim(main);
        click(main.findViewById(R.id.fab));
        // The button opens the search with phone input, so the keyboard is a keypad.
        assertEquals(InputType.TYPE_CLASS_PHONE, main.searchView.editText.getInputType());
        assertEquals(List.of("Misty Waterflower"), search(main, "5550101002"));
        View screen = main.viewPager.currentFragment.requireView();
        click(screen.findViewById(R.id.fab));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses the digits as typed, not the contact's full number.
        assertEquals("5550101002", call.getData().getSchemeSpecificPart());
        click(rows(screen.findViewById(R.id.recyclerView)).get(0));
        Intent contact = shadowOf(main).getNextStartedActivity();
        // The row opens the contact's own URI, the contacts URI with Misty's id added.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(mistyId)), contact.getData());
    }

    @Test
    public void aDialIntentOpensTheKeypadSearchWithItsNumberWhichIsSearchedAndCalled() throws Exception {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550101003"));
        // setup takes the activity through create, start and resume with the dial intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, dial).setup();
        MainActivity main = controller.get();
        TestDevice.defaultSim(main);
        settle();
        // The number of the tel: URI fills the search field, and the search runs on it.
        assertEquals("5550101003", main.searchView.getText());
        assertTrue(main.viewPager.currentFragment instanceof SearchContactsFragment);
        assertEquals(List.of("Brock Harrison"), shown(main));
        click(main.viewPager.currentFragment.requireView().findViewById(R.id.fab));
        assertEquals("5550101003", shadowOf(main).getNextStartedActivity().getData().getSchemeSpecificPart());
        // a later dial request reaches the running screen (singleTask)
        controller.newIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550101002")));
        settle();
        // The new number replaces the old one rather than being added to it.
        assertEquals("5550101002", main.searchView.getText());
        assertEquals(List.of("Misty Waterflower"), shown(main));
    }

    @Test
    public void callersWithoutAPhotoGetALetterAvatar() throws Exception {
        // Brock's call is the only one, so row 0 of the recents list is his.
        DeviceContent.addCall("+15550101003", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis(), 3);
        MainActivity main = main();
        settle();
        View row = rows(main.viewPager.currentFragment.requireView().findViewById(R.id.recyclerView)).get(0);
        ImageView image = row.findViewById(R.id.image);
        // The avatar shows the first letter of the name, "B" for "Brock Harrison".
        assertEquals("B", ((TextDrawable) image.getDrawable()).getText());
        // the avatar fills its view: the circle is drawn in the middle of it
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(image.getWidth(), image.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        image.draw(new android.graphics.Canvas(shown));
        // The pixel at half the width and a quarter of the height lies inside a circle centred in
        // the view. For a 100 by 100 view that is (50, 25), 25 from the centre, inside a radius of
        // 50. Nonzero alpha means the circle was drawn there.
        assertTrue(android.graphics.Color.alpha(shown.getPixel(image.getWidth() / 2, image.getHeight() / 4)) > 0);
    }
}
