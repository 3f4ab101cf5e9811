/*
 * RecyclerView adapter that shows one row per trainer with its image and name, and dims the rows
 * that are still locked. onBindViewHolder works out each row's unlocked state from the trainer's
 * code and the current profileData purchases and stores it in a Ref.BooleanRef. It hands that same
 * holder to a TrainerClickListener, so a tap reports the trainer together with the state worked
 * out at bind time. TrainerViewHolder inflates R.layout.item_trainer, caches its three views, and
 * keeps the parent to supply a Context for the drawable and name lookups.
 */
package app.trainer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.profile.ProfileData;
import com.zenbetix.pokedialer.features.trainer.Trainer;
import com.zenbetix.pokedialer.features.trainer.TrainerCode;

import app.dialer.helpers.DialerUtilsKt;


import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TrainerListAdapter extends RecyclerView.Adapter {
    /**
     * Mutable and null until a caller assigns it; while null, every trainer with a code binds as
     * locked, and rows already bound keep their old state until they are bound again.
     */
    public ProfileData profileData;
    /**
     * Read by position in getItemCount and onBindViewHolder; the adapter keeps the list it was
     * given rather than a copy.
     */
    public final List<Trainer> trainers;
    public final Function2<Trainer, Boolean, Unit> onItemClick;


    @Override
    public int getItemCount() {
        return this.trainers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TrainerViewHolder holder = (TrainerViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Trainer trainer = (Trainer) this.trainers.get(i);
        ProfileData profileData = this.profileData;
        Function2<Trainer, Boolean, Unit> onItemClick = this.onItemClick;
        Intrinsics.checkNotNullParameter(trainer, "trainer");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        // A new BooleanRef on every bind, shared with this row's click listener; it starts false
        // and ends true only for a trainer with no code or with a matching purchase key.
        Ref.BooleanRef unlocked = new Ref.BooleanRef();
        // Trainers without a code are always available
        TrainerCode trainerCode = trainer.getTrainerCode();
        unlocked.element = trainerCode == null;
        if (!unlocked.element) {
            if (profileData != null) {
                Map<String, Boolean> purchases = profileData.getPurchases();
                if (purchases != null) {
                    // Only the key's presence counts, not its Boolean value, and the key is
                    // String.valueOf of the code, which is its toString(). For example, a coded
                    // trainer whose purchases are null or lack that key stays false and binds at
                    // alpha 0.5.
                    unlocked.element = purchases.containsKey(String.valueOf(trainer.getTrainerCode()));
                }
            }
        }
        ImageView trainerImage = holder.trainerImage;
        Context context = holder.parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        Integer index = trainer.getIndex();
        // A null index falls back to 0, both here for the drawable and below for the name.
        trainerImage.setImageDrawable(DialerUtilsKt.getTrainerDrawable(context, index != null ? index.intValue() : 0));
        TextView trainerName = holder.trainerName;
        Context context2 = holder.parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "parent.context");
        Integer index2 = trainer.getIndex();
        trainerName.setText(DialerUtilsKt.getTrainerName(context2, index2 != null ? index2.intValue() : 0));
        // Setting a new listener on every bind stops a recycled row from reporting the trainer it
        // showed before.
        holder.trainerLayout.setOnClickListener(new TrainerClickListener(onItemClick, trainer, unlocked));
        // Full opacity for unlocked rows and half for locked ones; the row stays clickable either
        // way, so onItemClick gets the flag and decides what to do.
        holder.trainerLayout.setAlpha(unlocked.element ? 1.0f : 0.5f);
    }

    public TrainerListAdapter(List<Trainer> list, Function2<? super Trainer, ? super Boolean, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(list, "trainers");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.trainers = list;
        this.onItemClick = (Function2<Trainer, Boolean, Unit>) onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(parent.context)");
        return new TrainerViewHolder(from, viewGroup);
    }

    public static final class TrainerViewHolder extends RecyclerView.ViewHolder {
        public final ViewGroup parent;
        public final ImageView trainerImage;
        public final FrameLayout trainerLayout;
        public final TextView trainerName;

        public TrainerViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself; here
            // the parent only supplies layout params.
            super(layoutInflater.inflate(R.layout.item_trainer, viewGroup, false));
            Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            this.parent = viewGroup;
            // Views are looked up once per holder so binding never searches the view tree; a
            // missing id fails the null check that follows.
            View findViewById = this.itemView.findViewById(R.id.trainer_image);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.trainer_image)");
            this.trainerImage = (ImageView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.textViewName);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.textViewName)");
            this.trainerName = (TextView) findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.trainer_layout);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.trainer_layout)");
            this.trainerLayout = (FrameLayout) findViewById3;
        }
    }
}
