/*
 * Tests the settings screen (theme, notification settings, quick responses), the about screen's
 * email link, the customized contacts flow, the quick response editor and the older screens opened
 * from an intent. Activities are started with the inherited start helper. Results from pickers are
 * fed back through Robolectric's shadow, because no other activity really runs. Saved data is
 * checked in ContactStore and in the default shared preferences, not only on screen.
 */
package com.zenbetix.pokedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.battle.ui.TextInputDialog;
import app.incall.CallManager;
import app.incall.ContactStore;

import com.google.gson.Gson;
import com.zenbetix.pokedialer.activity.AboutActivity;
import com.zenbetix.pokedialer.activity.ChooseContactPokemonActivity;
import com.zenbetix.pokedialer.activity.ChooseYourPokemonActivity;
import com.zenbetix.pokedialer.activity.ChooseYourTrainerActivity;
import com.zenbetix.pokedialer.activity.CustomizeContactsActivity;
import com.zenbetix.pokedialer.activity.CustomizeQuickResponsesActivity;
import com.zenbetix.pokedialer.activity.InCallUIActivity;
import com.zenbetix.pokedialer.activity.SettingsActivity;
import com.zenbetix.pokedialer.features.pokemon.PokemonActivity;
import com.zenbetix.pokedialer.features.trainer.ChooseContactTrainerActivity;
import com.zenbetix.pokedialer.model.CustomizedContactShared;
import com.zenbetix.pokedialer.model.EnemyTrainer;

import device.DeviceContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, about, the customized contacts, the quick responses and the deprecated screens. */
public class SettingsAndContactsTest extends AppTest {

    private static Preference preference(SettingsActivity settings, String key) {
        // The preference fragment sits in the R.id.settings container; findPreference returns null
        // for an unknown key.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        return fragment.findPreference(key);
    }

    @Test
    public void settingsApplyTheThemeAndOpenTheAppsNotificationSettingsAndQuickResponses() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        // callChangeListener runs the theme listener directly; the value "2" gives MODE_NIGHT_YES.
        preference(settings, "theme").callChangeListener("2");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        preference(settings, "notificationSettings").performClick();
        Intent notifications = nextStarted();
        // The intent opens the system notification settings for this package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(app.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        preference(settings, "quick_responses").performClick();
        assertEquals(CustomizeQuickResponsesActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The default night mode is process-wide in AppCompatDelegate, so it is put back before
        // later tests run.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void aboutsContactUsWritesAnEmail() throws Exception {
        AboutActivity about = start(AboutActivity.class, new Intent());
        click(about.findViewById(R.id.contactUs));
        Intent email = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // A mailto: URI with ACTION_SENDTO sends the user to an email app.
        assertEquals("mailto", email.getData().getScheme());
    }

    @Test
    public void aContactGivenATrainerAndAPokemonIsSavedAndRemovedByALongPress() throws Exception {
        // This contact owns the data row that the pick result names, "data/phones/1", and is saved
        // under the key "lookup-1".
        DeviceContent.addContact("Misty Waterflower", "+15550101002", false);
        // one saved earlier whose contact was deleted from the phone since
        ContactStore.saveContacts(app, new ArrayList<>(List.of(new CustomizedContactShared(
                99, "lookup-99", new EnemyTrainer(1, "trainer_enemy_1"), new com.zenbetix.pokedialer.features.pokemon.Pokemon(1, 0, false)))));
        CustomizeContactsActivity screen = start(CustomizeContactsActivity.class, new Intent());
        // Opening the screen dropped the entry with id 99, whose contact no longer exists.
        assertTrue(ContactStore.getSavedContacts(app).isEmpty());
        // The add item starts a contact pick for a result.
        shadowOf(screen).clickMenuItem(R.id.action_add);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // No picker runs, so the test feeds the pick result back itself.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
        settle();
        View row = rows(screen.findViewById(R.id.recycler_view_contacts)).get(0);

        // Tapping the trainer image starts the trainer chooser for a result.
        click(row.findViewById(R.id.imageTrainer));
        ShadowActivity.IntentForResult trainerPick = shadowOf(screen).getNextStartedActivityForResult();
        // The chooser is started with the same intent, so it gets the extras the contacts screen
        // put in it.
        ChooseContactTrainerActivity trainers = start(ChooseContactTrainerActivity.class, trainerPick.intent);
        // Picks the second trainer; its result intent is then handed back to the contacts screen.
        click(rows(trainers.findViewById(R.id.recycler_view_trainers)).get(1));
        shadowOf(screen).receiveResult(trainerPick.intent, Activity.RESULT_OK, shadowOf(trainers).getResultIntent());

        // The rows are read again, because the list is rebound after each result.
        click(rows(screen.findViewById(R.id.recycler_view_contacts)).get(0).findViewById(R.id.imagePokemon));
        ShadowActivity.IntentForResult pokemonPick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PokemonActivity.class.getName(), pokemonPick.intent.getComponent().getClassName());
        // The screen reads the chosen Pokemon from the "test" extra and the row from
        // "contactPosition"; index 6 is expected below.
        shadowOf(screen).receiveResult(pokemonPick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("test", new com.zenbetix.pokedialer.features.pokemon.Pokemon(6, 0, false)).putExtra("contactPosition", 0));
        settle();

        // One entry is saved, keyed by the contact's lookup key, holding the trainer and Pokemon
        // 6.
        List<CustomizedContactShared> saved = ContactStore.getSavedContacts(app);
        assertEquals(1, saved.size());
        assertEquals("lookup-1", saved.get(0).getLookupKey());
        assertNotNull(saved.get(0).getTrainer());
        assertEquals(6, (int) saved.get(0).getPokemon().getIndex());

        // A long press removes the entry; with no entries left the placeholder shows.
        rows(screen.findViewById(R.id.recycler_view_contacts)).get(0).performLongClick();
        settle();
        assertTrue(ContactStore.getSavedContacts(app).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.placeholder).getVisibility());
    }

    private List<?> responses() {
        // The responses are stored as one JSON list under SP_QUICK_RESPONSES; Gson returns null
        // when the key is absent.
        return new Gson().fromJson(prefs().getString("SP_QUICK_RESPONSES", null), List.class);
    }

    private static void answer(String text) throws InterruptedException {
        // Always acts on the latest dialog, so it works for both the add and the edit dialogs.
        TextInputDialog dialog = (TextInputDialog) ShadowDialog.getLatestDialog();
        dialog.inputField.setText(text);
        click(dialog.findViewById(R.id.buttonPositive));
    }

    @Test
    public void quickResponsesAreAddedEditedAndDeletedButNotBlank() throws Exception {
        // The count before the test; an added response goes to index initial, the end of the list.
        int initial = responses().size();
        CustomizeQuickResponsesActivity screen = start(CustomizeQuickResponsesActivity.class, new Intent());
        shadowOf(screen).clickMenuItem(R.id.action_add);
        // A response of only spaces is refused with a toast; the next answer goes to the latest
        // dialog again.
        answer("   ");
        assertEquals(app.getString(R.string.error_write_something), ShadowToast.getTextOfLatestToast());
        answer("On my way");
        assertEquals("On my way", responses().get(initial));

        // Tapping a row opens an edit dialog, and the text is replaced at the same index.
        click(rows(screen.findViewById(R.id.recycler_view_quick_responses)).get(initial));
        answer("Almost there");
        assertEquals("Almost there", responses().get(initial));

        // A long press deletes the response, so the size is back to its start.
        rows(screen.findViewById(R.id.recycler_view_quick_responses)).get(initial).performLongClick();
        settle();
        assertEquals(initial, responses().size());
        assertFalse(responses().contains("Almost there"));
    }

    @Test
    public void theDeprecatedScreensOpenFromAnIntent() throws Exception {
        // Gives the shared call map an empty value before the in-call screen opens.
        CallManager.calls.setValue(new HashMap<>());
        for (Class<? extends Activity> screen : List.of(ChooseYourPokemonActivity.class, ChooseContactPokemonActivity.class,
                ChooseYourTrainerActivity.class, InCallUIActivity.class)) {
            Activity activity = start(screen, new Intent());
            // The class name is the failure message, so it shows which screen finished at once.
            assertFalse(screen.getName(), activity.isFinishing());
        }
    }
}
