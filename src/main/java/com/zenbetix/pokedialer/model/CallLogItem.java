/*
 * Holds one call log entry: its id, number, display name, timestamp, duration, call type, a new
 * flag and an optional photo URI. Nothing can be changed after construction. The Context is used
 * only to look up the localized anonymous label.
 */
package com.zenbetix.pokedialer.model;

import android.content.Context;

import androidx.annotation.Nullable;

import com.zenbetix.pokedialer.R;

import java.io.Serializable;

public class CallLogItem implements Serializable {

    private int type;
    private int id;
    private String name;
    private String number;
    private long date;
    private long duration;
    /**
     * The true initializer is always replaced by the constructor argument, because this is the
     * only constructor.
     */
    private boolean isNew = true;
    private String photoUri;

    public CallLogItem(Context context, int id, @Nullable String number, @Nullable String lookupKey, @Nullable String name, long date, long duration, int type, boolean isNew, @Nullable String photoUri){
        this.id = id;
        this.number = number;
        // A null or empty number forces the anonymous label even when a name was passed; otherwise
        // the given name is kept and may still be null.
        this.name = (number == null || number.isEmpty()) ? context.getString(R.string.anonymous) : name;
        this.date = date;
        this.duration = duration;
        this.type = type;
        this.isNew = isNew;
        this.photoUri = photoUri;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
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

    public int getType() {
        return type;
    }

    public boolean isNew() {
        return isNew;
    }
}
