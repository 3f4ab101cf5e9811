/*
 * Shows the user's customized contacts in a two-column grid and keeps that grid in step with the
 * list saved through ContactStore. onResume reloads the saved entries, looks up each display name,
 * and deletes any entry whose contact no longer resolves. A pick result (request 1) adds the
 * chosen contact with a new EnemyTrainer and a random Pokemon. A result with request code 2
 * rewrites the stored trainer or Pokemon under SP_CONTACTS. Request 2 and removeContact match
 * adapter rows to saved entries by position, so both lists must keep the same order.
 */
package com.zenbetix.pokedialer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.model.Contact;
import com.zenbetix.pokedialer.model.CustomizedContact;
import com.zenbetix.pokedialer.model.CustomizedContactShared;
import com.zenbetix.pokedialer.model.EnemyTrainer;

import e.a.a.listeners.ContactsAdapter;
import app.billing.purchase.ContactLookup;
import app.dialer.helpers.CustomizedContactsListTypeToken;
import app.incall.ContactStore;
import app.incall.PermissionUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CustomizeContactsActivity extends AppCompatActivity implements ContactsAdapter.ContactsAdapterListener {

    /**
     * Default shared preferences, read and written directly under SP_CONTACTS when an edit result
     * arrives.
     */
    public SharedPreferences preferences;
    public Gson gson = new Gson();

    /**
     * Its contacts list is the in-memory copy of the saved entries, with resolved display names;
     * onResume replaces it and the result handlers change it in place.
     */
    public ContactsAdapter contactsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_contacts);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(getString(R.string.contacts));
            bar.setSubtitle(getString(R.string.long_press_delete));
            bar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }

        final App app = (App) getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_contacts);
        TextView placeholder = findViewById(R.id.placeholder);

        // The adapter keeps the placeholder view, which later refresh calls pass back to it.
        contactsAdapter = new ContactsAdapter(this, this, placeholder);
        recyclerView.setAdapter(contactsAdapter);

        // Two-column grid.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without contacts permission the screen closes, since no display names could be read.
        if (!PermissionUtils.hasContactsPermission(this)) {
            finish();
        } else {
            ContactStore.refreshContactIds(this);
            ArrayList<CustomizedContactShared> contactListSaved = ContactStore.getSavedContacts(this);
            ArrayList<CustomizedContact> contactList = new ArrayList<>();

            for (CustomizedContactShared contact : contactListSaved) {
                String name = ContactLookup.getDisplayName(this, contact.getId());
                // A null name means the contact can no longer be resolved, so its saved entry is
                // removed by id and it is left out of the grid. The saved list is re-read and
                // stored again after the first id match.
                if (name == null) {
                    int id = contact.getId();
                    ArrayList<CustomizedContactShared> savedContacts = ContactStore.getSavedContacts(this);
                    for (int i = 0; i < savedContacts.size(); i++) {
                        if (savedContacts.get(i).getId() == id) {
                            savedContacts.remove(i);
                            ContactStore.saveContacts(this, savedContacts);
                            break;
                        }
                    }
                } else {
                    contactList.add(new CustomizedContact(contact.getId(), contact.getLookupKey(), name, contact.getTrainer(), contact.getPokemon()));
                }
            }
            // The whole list is replaced on every resume, then refresh is handed the adapter's own
            // placeholder.
            contactsAdapter.contacts = contactList;
            contactsAdapter.refresh(contactsAdapter.placeholder);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_customize_contacts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            // Opens the system picker for phone entries; request code 1 selects the add branch in
            // onActivityResult.
            Intent pickContactInt = new Intent(Intent.ACTION_PICK);
            pickContactInt.setType("vnd.android.cursor.dir/phone_v2");
            startActivityForResult(pickContactInt, 1);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker can return no data, so nothing is handled in that case.
        if (data == null) return;
        Uri contactUri = data.getData();

        if (requestCode == 1 && resultCode == RESULT_OK) {
            ContactStore.refreshContactIds(this);
            ArrayList<CustomizedContactShared> contactListSaved = ContactStore.getSavedContacts(this);

            Contact contact = null;
            // Only the first row of the picked URI is read, for its contact_id and lookup columns.
            // If the cursor is null or empty, contact stays null and nothing is added.
            Cursor cursor = getContentResolver().query(contactUri, ContactLookup.PROJECTION, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contact = new Contact(cursor.getInt(cursor.getColumnIndex("contact_id")));
                    contact.setLookupKey(cursor.getString(cursor.getColumnIndex("lookup")));
                }
                cursor.close();
            }

            CustomizedContactShared newContactShared = null;

            // Add the picked contact unless it is already customized.
            if (contact != null) {
                // Duplicates are found by contact id; a duplicate only shows a toast and is not
                // saved again.
                boolean exists = false;
                for (CustomizedContactShared contactSaved : contactListSaved) {
                    if (contactSaved.getId() == contact.getId()) {
                        exists = true;
                        Toast.makeText(this, getString(R.string.contact_already_exists), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                if (!exists) {
                    // nextInt(n) gives an index from 0 to n-1; for example, if pokemons_size were
                    // 10, indices 0 to 9.
                    Random rand = new Random();
                    newContactShared = new CustomizedContactShared(contact.getId(), contact.getLookupKey(), new EnemyTrainer(this),
                            new Pokemon(rand.nextInt(getResources().getInteger(R.integer.pokemons_size))));

                    // The new entry goes to the end of the saved list, and the adapter row is also
                    // appended below, which keeps positions aligned.
                    contactListSaved.add(newContactShared);
                    ContactStore.saveContacts(this, contactListSaved);
                }
            }

            if (newContactShared != null) {
                CustomizedContact newContact = new CustomizedContact(
                        newContactShared.getId(),
                        newContactShared.getLookupKey(), ContactLookup.getDisplayName(this, newContactShared.getId()),
                        newContactShared.getTrainer(), newContactShared.getPokemon());

                contactsAdapter.contacts.add(newContact);
                // Notifies the insert at the last index, where the row was just appended.
                contactsAdapter.onContactAdded(contactsAdapter.contacts.size() - 1);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // -1 is the default when the contactPosition extra is missing, and the result is then
            // ignored.
            int position = data.getIntExtra("contactPosition", -1);
            if (position == -1) return;

            // The Pokemon arrives under the extra key "test" and the trainer under "trainer"; each
            // one that is present triggers its own read, change and write of the SP_CONTACTS JSON.
            Pokemon pokemon = (Pokemon) data.getSerializableExtra("test");
            if (pokemon != null) {
                CustomizedContact customizedContact = contactsAdapter.contacts.get(position);
                Gson gson = new Gson();

                // Every stored entry whose id equals the row's id gets the new Pokemon.
                List<CustomizedContactShared> contacts = gson.fromJson(preferences.getString("SP_CONTACTS", ""), new CustomizedContactsListTypeToken(this).getType());
                for (CustomizedContactShared contact : contacts) {
                    if (contact.getId() == customizedContact.getId()) {
                        contact.setPokemon(pokemon);
                    }
                }

                preferences.edit().putString("SP_CONTACTS", gson.toJson(contacts)).apply();
            }

            // Same read-modify-write as above, for the trainer.
            EnemyTrainer trainer = (EnemyTrainer) data.getSerializableExtra("trainer");
            if (trainer != null) {
                CustomizedContact customizedContact = contactsAdapter.contacts.get(position);
                Gson gson = new Gson();

                List<CustomizedContactShared> contacts = gson.fromJson(preferences.getString("SP_CONTACTS", ""), new CustomizedContactsListTypeToken(this).getType());
                for (CustomizedContactShared contact : contacts) {
                    if (contact.getId() == customizedContact.getId()) {
                        contact.setTrainer(trainer);
                    }
                }

                preferences.edit().putString("SP_CONTACTS", gson.toJson(contacts)).apply();
            }

            // Re-reads the saved list after the writes above and takes the entry at the same
            // position as the adapter row, so the two lists must share order.
            CustomizedContactShared customizedContactShared = ContactStore.getSavedContacts(this).get(position);

            // With an empty adapter list there is no row to replace.
            if (contactsAdapter.contacts.size() == 0) return;

            // The row is rebuilt from the stored entry, with its display name looked up again.
            contactsAdapter.contacts.set(position, new CustomizedContact(customizedContactShared.getId(),
                    customizedContactShared.getLookupKey(), ContactLookup.getDisplayName(this, customizedContactShared.getId()),
                    customizedContactShared.getTrainer(), customizedContactShared.getPokemon()));

            contactsAdapter.refresh(contactsAdapter.placeholder);
            contactsAdapter.onContactChanged(position);
        }
    }

    /**
     * Removes the row at position, and the stored contact at the same position under SP_CONTACTS.
     */
    public void removeContact(int position) {
        // Adapter list and saved list are both indexed by the same position.
        // notifyItemRangeChanged rebinds the rows after the removed one: with 5 rows, removing
        // position 1 leaves 4, so 3 rows starting at position 1 are updated.
        contactsAdapter.contacts.remove(position);

        ArrayList<CustomizedContactShared> savedContacts = ContactStore.getSavedContacts(this);
        savedContacts.remove(position);
        ContactStore.saveContacts(this, savedContacts);

        contactsAdapter.notifyItemRemoved(position);
        contactsAdapter.notifyItemRangeChanged(position, contactsAdapter.contacts.size() - position);
    }
}
