/*
 * Trainer subclass for opponents. The Context constructor picks one entry at random from a typed
 * array of trainer drawables and stores both its index and its resource entry name as the front
 * drawable.
 */
package com.zenbetix.pokedialer.model;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.Nullable;

import com.zenbetix.pokedialer.R;

import java.io.Serializable;
import java.util.Random;

public class EnemyTrainer extends Trainer implements Serializable {

    public EnemyTrainer(Context context) {
        TypedArray arrayResourceIds = context.getResources().obtainTypedArray(R.array.array_trainers_enemy);
        // nextInt throws if the typed array is empty; otherwise the index falls in 0 to length
        // minus 1.
        int randomIndex = new Random().nextInt(arrayResourceIds.length());
        super.setIndex(randomIndex);
        int resourceId = arrayResourceIds.getResourceId(randomIndex, 0);
        super.setFrontDrawable(context.getResources().getResourceEntryName(resourceId));
        // Recycling must follow the last read from the typed array, or getResourceId would read a
        // released array.
        arrayResourceIds.recycle();
    }

    public EnemyTrainer() {
    }

    public EnemyTrainer(int index, @Nullable String frontDrawable) {
        super(index, frontDrawable);
    }

    public EnemyTrainer(@Nullable String frontDrawable) {
        super(frontDrawable);
    }
}
