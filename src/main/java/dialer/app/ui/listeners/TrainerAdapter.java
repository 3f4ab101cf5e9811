/*
 * RecyclerView adapter listing enemy trainers by their front drawable. The selected trainer is
 * marked by the view's selected state and full opacity, while the rest dim to 80 percent. Each
 * row's click goes to a TrainerSelectClickListener holding this adapter and the row position, and
 * it can read contactId and contactPosition from these public fields.
 */
package dialer.app.ui.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.model.EnemyTrainer;

import app.incall.AppUtils;
import e.a.a.listeners.TrainerSelectClickListener;

import java.util.ArrayList;

/**
 * The enemy trainers offered for a customized contact; the contact's current one is marked. A tap
 * returns the trainer for the contact at contactPosition.
 */
public class TrainerAdapter extends RecyclerView.Adapter<TrainerAdapter.TrainerViewHolder> {
    /**
     * Read by position, so its order must match what the adapter was last told.
     */
    public final ArrayList<EnemyTrainer> trainers;
    public final Context context;
    public final int contactId;
    public final int contactPosition;

    public TrainerAdapter(ArrayList<EnemyTrainer> trainers, Context context, int contactId, int contactPosition) {
        this.trainers = trainers;
        this.context = context;
        this.contactId = contactId;
        this.contactPosition = contactPosition;
    }

    @Override
    public TrainerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrainerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trainer, parent, false));
    }

    @Override
    public void onBindViewHolder(TrainerViewHolder holder, int position) {
        EnemyTrainer trainer = trainers.get(position);
        // The drawable is found by the resource name the trainer carries.
        holder.image.setImageDrawable(AppUtils.getDrawableByName(context, trainer.getFrontDrawable()));
        holder.itemView.setSelected(trainer.isSelected());
        holder.itemView.setAlpha(trainer.isSelected() ? 1f : 0.8f);
        // The listener keeps the position from bind time, so the list must be rebound after the
        // trainers change.
        holder.itemView.setOnClickListener(new TrainerSelectClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return trainers.size();
    }

    public static class TrainerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public TrainerViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.trainer_image);
        }
    }
}
