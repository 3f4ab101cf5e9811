/*
 * A RecyclerView adapter over a caller-owned list whose Pokemon carry their own selected flags, so
 * the single selection lives in the list and survives rebinding. A tap reports every earlier
 * selection as deselected, marks only the tapped Pokemon, redraws every cell and then reports the
 * new selection.
 */
package com.pokedialer.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.model.Pokemon;

import app.incall.AppUtils;

import java.util.ArrayList;

/**
 * The deprecated Pokémon grid: each cell shows a Pokémon's front sprite and name; a tap selects it
 * (its index goes to the listener) and marks it.
 */
@Deprecated
public class PokemonAdapter extends RecyclerView.Adapter<PokemonAdapter.PokemonViewHolder> {
    /**
     * Shared with the caller; the adapter changes the selected flags of its elements in place.
     */
    public final ArrayList<Pokemon> pokemons;
    public final Context context;
    public final Listener listener;

    public PokemonAdapter(ArrayList<Pokemon> pokemons, Context context, Listener listener) {
        this.pokemons = pokemons;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PokemonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PokemonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pokemon, parent, false));
    }

    @Override
    public void onBindViewHolder(PokemonViewHolder holder, int position) {
        Pokemon pokemon = pokemons.get(position);
        // The sprite is looked up by the drawable name the model carries, through the adapter's
        // context rather than the cell's.
        holder.image.setImageDrawable(AppUtils.getDrawableByName(context, pokemon.getFrontDrawable()));
        holder.name.setText(pokemon.getName());
        holder.itemView.setSelected(pokemon.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // Every selected Pokemon is reported before the flags change, including the tapped
            // one. Tapping the already selected index 4 therefore yields deselected 4, then
            // selected 4.
            for (Pokemon other : pokemons) {
                if (other.isSelected()) listener.onPokemonDeselected(other.getIndex());
                other.setSelected(other == pokemon);
            }
            // Redraws all cells, because the old and new selections can be anywhere in the list.
            notifyDataSetChanged();
            listener.onPokemonSelected(pokemon.getIndex());
        });
    }

    @Override
    public int getItemCount() {
        return pokemons.size();
    }

    public static class PokemonViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public PokemonViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.image);
            this.name = itemView.findViewById(R.id.textViewName);
        }
    }

    /** Told which Pokémon was selected, and which one lost the selection. */
    public interface Listener {
        void onPokemonSelected(int pokemonIndex);

        void onPokemonDeselected(int pokemonIndex);
    }
}
