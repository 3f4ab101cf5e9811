/*
 * FrameLayout that inflates the route layout into itself and keeps its HUD, sprite and
 * trainer-walk image views as public fields. The animation fields stay null until assigned from
 * outside, and reset stops them and hides the sprite.
 */
package com.zenbetix.pokedialer.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.trainer.Trainer;

/**
 * The route scene shown while a call is not yet a battle: the player's trainer walking on the
 * route (spriteView, an animation), with a HUD above it.
 */
public class RouteView extends FrameLayout {
    public final Context appContext;
    public final View hud;
    public final ImageView spriteView;
    public final ImageView trainerWalkView;
    public AnimationDrawable spriteAnimation;
    public AnimationDrawable trainerWalkAnimation;
    public Trainer trainer;

    public RouteView(Context context) {
        this(context, null);
    }

    public RouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.appContext = context.getApplicationContext();
        // attachToRoot true makes the layout's views children of this view, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.route_view, this, true);
        this.hud = findViewById(R.id.hud);
        this.spriteView = findViewById(R.id.sprite);
        this.trainerWalkView = findViewById(R.id.trainer_walk);
    }

    public void setMyTrainer(Trainer trainer) {
        this.trainer = trainer;
    }

    /** Stops the walk and hides the sprite, ready for the next call. */
    public void reset() {
        // The null checks cover a reset before any animation was assigned; only the sprite is
        // hidden, and the trainer walk view stays visible.
        if (spriteAnimation != null) spriteAnimation.stop();
        if (trainerWalkAnimation != null) trainerWalkAnimation.stop();
        spriteView.setVisibility(View.INVISIBLE);
    }
}
