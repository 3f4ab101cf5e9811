/*
 * Adapter for contact search results, each a ContactNumber shown with name, number and photo. A
 * row tap goes to a KeyboardDismissClickListener holding this adapter and the position. The call
 * button calls the row's number through AppUtils with the hosting activity.
 */
package e.a.a.listeners;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zenbetix.pokedialer.R;

import app.calls.log.DialerConstants;
import app.dialer.search.ContactNumber;
import app.incall.AppUtils;

import java.util.ArrayList;

/**
 * The contact search results: name, number and photo. Tapping a row opens the contact; the call
 * button calls the number.
 */
public class ResponseListHolder extends RecyclerView.Adapter<ResponseListHolder.ContactNumberHolder> {
    public final Activity activity;
    public final ArrayList<ContactNumber> items;

    public ResponseListHolder(Activity activity, ArrayList<ContactNumber> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ContactNumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactNumberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactNumberHolder holder, int position) {
        ContactNumber contact = items.get(position);
        holder.name.setText(contact.name);
        holder.number.setText(contact.number);
        // A contact without a number gets no call button, so the click handler below never runs
        // with a null number.
        holder.call.setVisibility(contact.number == null ? View.GONE : View.VISIBLE);
        // The lambda captures this row's contact, not its position, so it dials the number bound
        // here.
        holder.call.setOnClickListener(v -> AppUtils.callNumber(activity, contact.number));
        holder.itemView.setOnClickListener(new KeyboardDismissClickListener(this, position));
        if (contact.photoUri != null) {
            // The photo URI string is parsed and loaded by Picasso, passed through the
            // fallbackHandler transformation, and placed into the row's image view.
            Picasso.get().load(Uri.parse(contact.photoUri)).transform(DialerConstants.fallbackHandler).into(holder.image);
        } else {
            // Setting the placeholder explicitly keeps a recycled row from showing an earlier
            // contact's photo.
            holder.image.setImageResource(R.drawable.contact_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ContactNumberHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView number;
        public final ImageView image;
        public final ImageView call;

        public ContactNumberHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textViewName);
            number = itemView.findViewById(R.id.number);
            image = itemView.findViewById(R.id.image);
            call = itemView.findViewById(R.id.call);
        }
    }
}
