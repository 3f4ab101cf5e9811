/*
 * Adapter for the customized-contact cards. contacts starts empty and is replaced or edited from
 * outside, and refresh, onContactAdded or onContactChanged must follow each edit. The placeholder
 * text view shows whenever the list is empty, whether after a full refresh or after a notified
 * removal. Each card's Pokémon tap, trainer tap and long press go to a listener holding this
 * adapter and the bound position.
 */
package e.a.a.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.model.CustomizedContact;

import app.dialer.helpers.DialerUtilsKt;
import app.incall.AppUtils;

import java.util.ArrayList;

/**
 * The customized contacts: each card shows the contact's name, its enemy trainer and its Pokémon.
 * Tapping the Pokémon or the trainer changes it; a long press removes the contact.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {
    public final Context context;
    public final ContactsAdapterListener host;
    public final TextView placeholder;
    /**
     * Public and not final, so the list itself may be swapped; a refresh then rebinds everything.
     */
    public ArrayList<CustomizedContact> contacts = new ArrayList<>();

    public ContactsAdapter(Context context, ContactsAdapterListener host, TextView placeholder) {
        this.context = context;
        this.host = host;
        this.placeholder = placeholder;
        // the placeholder shows again once the last contact is removed
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                // Reads contacts when the removal is notified, so the caller must remove the item
                // from the list before notifying.
                placeholder.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Rebinds every card and shows the placeholder while there is no contact. */
    public void refresh(View placeholder) {
        // Works on the view passed in, which need not be the placeholder given to the constructor.
        placeholder.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
        notifyDataSetChanged();
    }

    public void onContactAdded(int position) {
        placeholder.setVisibility(View.GONE);
        // Expects the contact to already be in contacts at position, as notifyItemInserted
        // requires.
        notifyItemInserted(position);
    }

    public void onContactChanged(int position) {
        notifyItemChanged(position);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        CustomizedContact contact = contacts.get(position);
        holder.name.setText(contact.getName());
        if (contact.getTrainer() != null) {
            holder.trainer.setImageDrawable(AppUtils.getDrawableByName(context, contact.getTrainer().getFrontDrawable()));
        }
        if (contact.getPokemon() != null) {
            holder.pokemon.setImageDrawable(DialerUtilsKt.getPokemonImage(context, contact.getPokemon()));
        }
        // The three listeners are created anew at each bind with that bind's position.
        holder.pokemon.setOnClickListener(new ContactPokemonClickListener(this, position));
        holder.trainer.setOnClickListener(new ContactTrainerClickListener(this, position));
        holder.itemView.setOnLongClickListener(new ContactRemoveLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView trainer;
        public final ImageView pokemon;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.textViewName);
            this.trainer = itemView.findViewById(R.id.imageTrainer);
            this.pokemon = itemView.findViewById(R.id.imagePokemon);
        }
    }

    /** The screen that hosts the list; the row listeners reach it through host. */
    public interface ContactsAdapterListener {
    }
}
