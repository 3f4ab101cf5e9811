/*
 * A RecyclerView adapter that shows each of the player's trainers as a front sprite in
 * item_trainer cells. Each cell gets a TrainerUnlockClickListener built from the adapter itself
 * and the cell's position. The host and the progress bar are only stored here, and this class
 * never reads them itself.
 */
package com.pokedialer.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.model.MyTrainer;

import app.incall.AppUtils;
import e.a.a.listeners.TrainerUnlockClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's trainers of the deprecated trainer picker; a tap unlocks or picks one.
 */
@Deprecated
public class TrainerAdapter extends RecyclerView.Adapter<TrainerAdapter.TrainerViewHolder> {
    /**
     * Unlike the other fields, this one is not final, so the list can be replaced; a replacement
     * appears only after the adapter is notified.
     */
    public List<MyTrainer> trainers;
    public final Context context;
    public final Listener host;
    public final ProgressBar progressBar;

    public TrainerAdapter(ArrayList<MyTrainer> trainers, Context context, Listener host, ProgressBar progressBar) {
        this.trainers = trainers;
        this.context = context;
        this.host = host;
        this.progressBar = progressBar;
    }

    @Override
    public TrainerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trainer, parent, false));
    }

    @Override
    public void onBindViewHolder(TrainerViewHolder holder, int position) {
        holder.image.setImageDrawable(AppUtils.getDrawableByName(context, trainers.get(position).getFrontDrawable()));
        // The position is captured when the cell is bound, so changes to the list must be followed
        // by notify calls that rebind the cells.
        holder.itemView.setOnClickListener(new TrainerUnlockClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return trainers.size();
    }

    public static class TrainerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public TrainerViewHolder(View itemView) {
            super(itemView);
            // Trainer cells use trainer_image, not the image id of the Pokémon cells.
            this.image = itemView.findViewById(R.id.trainer_image);
        }
    }

    /** The screen that hosts the list. */
    public interface Listener {
    }
}
