/*
 * Builds one grouped row of the call log, copying the id, number, name, date and photo of the
 * entry it starts from and attaching the matching customized contact. It also builds the list of
 * child options for the row, chosen by whether that first entry has a name and a number. Both
 * lists are returned directly, so callers can change them in place.
 */
package com.zenbetix.pokedialer.model;

import android.content.Context;

import com.zenbetix.pokedialer.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Arrays;
import java.util.Collections;

public class GroupedCallLogItem implements Serializable {

    private ArrayList<CallLogItem> calls;
    private ArrayList<CallOption> childs;
    private CustomizedContact contact;
    private String name;
    private String number;
    private long date;
    private int id;
    private String photoUri;

    public GroupedCallLogItem(Context context, CallLogItem callLogItem, CustomizedContact contact) {
        this.id = callLogItem.getId();
        this.number = callLogItem.getNumber();
        this.name = callLogItem.getName();
        this.date = callLogItem.getDate();
        this.photoUri = callLogItem.getPhotoUri();
        // Copied into an ArrayList because singletonList is fixed-size; later calls can then be
        // added to the same list that getCalls returns.
        this.calls = new ArrayList<>(Collections.singletonList(callLogItem));
        this.childs = new ArrayList<>();
        this.contact = contact;
        // CallLogItem replaces the name with the anonymous label whenever the number is empty, so
        // this branch targets entries that have a number but no name.
        if (callLogItem.getName() == null || callLogItem.getName().isEmpty()) {
            childs.addAll(Arrays.asList(
                    new CallOption(5, R.drawable.ic_person_add_black_24dp, context.getString(R.string.create_new_contact)),
                    new CallOption(4, R.drawable.ic_person_add_black_24dp, context.getString(R.string.add_to_a_contact))));
        }
        if (this.number != null && !this.number.isEmpty())
            childs.add(new CallOption(3, R.drawable.ic_message_black_24dp, context.getString(R.string.send_message)));
        // The details option is always added last. A number with no name yields create, add,
        // message, details; a named entry with a number yields message, details.
        childs.add(new CallOption(6, R.drawable.ic_info_outline_black_24dp, context.getString(R.string.call_details)));
    }

    public CustomizedContact getContact() {
        return contact;
    }

    public ArrayList<CallOption> getChilds() {
        return childs;
    }


    public ArrayList<CallLogItem> getCalls() {
        return calls;
    }

    public long getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setName(String name) {
        this.name = name;
    }
}
