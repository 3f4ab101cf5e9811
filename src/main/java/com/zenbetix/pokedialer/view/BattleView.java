/*
 * Draws a battle-style scene on the call screen and steps it through its intro. The constructor
 * inflates battle_view, caches the child views, builds a grayscale filter that it applies at once,
 * and loads four slide animations. Callers then choose the enemy side (caller Pokémon, a trainer
 * sprite, a shiny or MissingNo) and their own trainer and Pokémon. After that, one of the three
 * start methods slides both characters in and, 200 ms after this side's slide ends, hands off to a
 * runnable. The static helpers fill the life bars and text from those runnables, while
 * resetBattleView cancels pending callbacks and puts the bars and text back to their idle state.
 */
package com.zenbetix.pokedialer.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.features.trainer.Trainer;
import com.zenbetix.pokedialer.model.EnemyTrainer;

import app.battle.ui.ShinyDelayRunnable;
import app.battle.ui.ShowWildRunnable;
import app.battle.ui.TrainerIntroStarter;
import app.dialer.helpers.DialerUtilsKt;
import app.incall.AppUtils;

import lib.ar.arvind.typewriter.TypeWriterTextView;
import android.text.TextUtils;

public class BattleView extends ConstraintLayout {
    public String callerName = "";
    /**
     * Three cross-fade frames built by setCallerPokemon; null until a caller Pokémon with a
     * drawable image is set, and left unchanged when a later Pokémon has no image.
     */
    public TransitionDrawable[] callerRevealFrames = null;
    public Context context;
    public ImageView enemyCharacterImage;
    public FrameLayout enemyCharacterContainer;
    public Pokemon enemyPokemon;
    public TextView enemyPokemonLevelText;
    public TextView enemyPokemonLevelTextAnon;
    public TextView enemyPokemonNameText;
    public Animation enemyTrainerEnterAnim;
    public Animation enemyTrainerExitAnim;
    public ImageView enemyTrainerBarImage;
    public FrameLayout enemyTrainerBarLayout;
    public Handler handler;
    public ColorMatrixColorFilter grayscaleFilter;
    public ColorMatrix grayscaleMatrix;
    public static final int initialIndex = 0;
    public ImageView myCharacterImage;
    public FrameLayout myCharacterContainer;
    public Pokemon myPokemon;
    public TextView myPokemonHpText;
    public TextView myPokemonLevelText;
    public TextView myPokemonNameText;
    public TransitionDrawable[] myRevealFrames = null;
    public Animation myTrainerEnterAnim;
    public Animation myTrainerExitAnim;
    public ImageView myTrainerBarImage;
    public FrameLayout myTrainerBarLayout;
    /**
     * Text held back while an intro runs; setRunning(false) types it and then clears it.
     */
    public String pendingText;
    /**
     * Set true by each start method; only the switch back to false does more than store the flag.
     */
    public boolean running = false;
    public View rootView;
    public TypeWriterTextView textBox;
    public View trainerBar;
    public View trainerBarDecoration;

    /**
     * Requires enemyPokemon, so setCallerPokemon or setShiny must run first. It swaps the pokeball
     * image that resetBattleView left for the life bar, then fills the uppercase name and, as the
     * level, the evolution stage. When the index is null both texts keep whatever they held, which
     * after a reset is empty.
     */
    public static void updateEnemyBar(BattleView view) {
        view.enemyTrainerBarImage.setImageDrawable(view.context.getDrawable(R.drawable.enemy_life_bar));
        if (view.enemyPokemon.getIndex() != null) {
            TextView textView = view.enemyPokemonNameText;
            textView.setText(DialerUtilsKt.getPokemonName(view.context, view.enemyPokemon.getIndex().intValue()).toUpperCase());
        }
        if (view.enemyPokemon.getIndex() != null) {
            TextView textView2 = view.enemyPokemonLevelText;
            textView2.setText(String.valueOf(DialerUtilsKt.getPokemonEvolutionStage(view.context, view.enemyPokemon.getIndex().intValue())));
        }
        view.enemyTrainerBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Static twin of slideMyCharacter for code that only holds the view, such as the runnables the
     * intros start.
     */
    public static void animateMyCharacter(BattleView view, boolean enter) {
        view.myCharacterContainer.startAnimation(enter ? view.myTrainerEnterAnim : view.myTrainerExitAnim);
    }

    /**
     * Same steps as updateEnemyBar for this side, so setMyPokemon must have run. It also shows the
     * HP text, which resetBattleView sets to GONE.
     */
    public static void updateMyBar(BattleView view) {
        view.myTrainerBarImage.setImageDrawable(view.context.getDrawable(R.drawable.my_life_bar));
        if (view.myPokemon.getIndex() != null) {
            TextView textView = view.myPokemonNameText;
            textView.setText(DialerUtilsKt.getPokemonName(view.context, view.myPokemon.getIndex().intValue()).toUpperCase());
        }
        if (view.myPokemon.getIndex() != null) {
            TextView textView2 = view.myPokemonLevelText;
            textView2.setText(String.valueOf(DialerUtilsKt.getPokemonEvolutionStage(view.context, view.myPokemon.getIndex().intValue())));
        }
        view.myPokemonHpText.setVisibility(View.VISIBLE);
        view.myTrainerBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A hidden bar is INVISIBLE, so it keeps its space in the layout.
     */
    public static void setMyBarVisible(BattleView view, boolean visible) {
        view.myTrainerBarLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the text directly, so it replaces the box's contents without the typewriter animation.
     */
    public static void clearTextBox(BattleView view) {
        view.textBox.setText("");
    }

    public static void setRunningState(BattleView view, boolean running) {
        view.setRunning(running);
    }

    /**
     * Turning running off flushes the held text. Turning it on only stores the flag, so text
     * queued in pendingText waits until the intro ends.
     */
    private void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            String str = this.pendingText;
            if (str != null) {
                typeText(str);
                // Cleared after typing so a second setRunning(false) does not type the same text
                // again.
                this.pendingText = null;
            }
        }
    }

    /**
     * Gives the text to the box's animateText together with the typewriter_duration integer
     * resource, so the typing speed is set in resources rather than in code.
     */
    public final void typeText(String text) {
        TypeWriterTextView typeWriterTextView = this.textBox;
        int integer = this.context.getResources().getInteger(R.integer.typewriter_duration);
        typeWriterTextView.animateText(text, integer);
    }

    /**
     * Delegates so both constructors share the one setup path.
     */
    public BattleView(Context context2) {
        this(context2, null);
    }

    /** The enter-animation listener of each intro; the chain it starts reads the view from it. */
    public abstract class IntroAnimator implements Animation.AnimationListener {
        /**
         * Captures the outer view, so the runnable that receives this listener can reach the
         * BattleView through it.
         */
        public final BattleView battleView = BattleView.this;
    }

    /** A known caller's intro: the trainer battle. */
    public abstract class BattleIntroAnimator extends IntroAnimator {
    }

    /** An anonymous caller's intro: a wild MissingNo. */
    public abstract class BattleGoAnimator extends IntroAnimator {
    }

    /** A shiny found during the call. */
    public abstract class BattleShinyAnimator extends IntroAnimator {
    }

    public BattleView(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        this.context = context2;
        // With a parent passed and attachToRoot true, inflate returns that parent, so rootView is
        // this view and the later lookups search its children.
        this.rootView = ((LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.battle_view, this, true);
        this.textBox = (TypeWriterTextView) this.rootView.findViewById(R.id.text_box);
        this.myCharacterImage = (ImageView) this.rootView.findViewById(R.id.my_character);
        this.enemyCharacterImage = (ImageView) this.rootView.findViewById(R.id.enemy_character);
        this.enemyCharacterContainer = (FrameLayout) this.rootView.findViewById(R.id.enemy_character_container);
        this.myCharacterContainer = (FrameLayout) this.rootView.findViewById(R.id.my_character_container);
        this.myTrainerBarImage = (ImageView) this.rootView.findViewById(R.id.trainer_bar_image);
        this.enemyTrainerBarImage = (ImageView) this.rootView.findViewById(R.id.enemy_trainer_bar_image);
        this.myTrainerBarLayout = (FrameLayout) this.rootView.findViewById(R.id.trainer_bar_layout);
        this.enemyTrainerBarLayout = (FrameLayout) this.rootView.findViewById(R.id.enemy_trainer_bar_layout);
        this.myPokemonNameText = (TextView) this.rootView.findViewById(R.id.my_pokemon_name_text);
        this.myPokemonLevelText = (TextView) this.rootView.findViewById(R.id.my_pokemon_level_text);
        this.myPokemonHpText = (TextView) this.rootView.findViewById(R.id.my_pokemon_hp_text);
        this.enemyPokemonNameText = (TextView) this.rootView.findViewById(R.id.enemy_pokemon_name_text);
        this.enemyPokemonLevelText = (TextView) this.rootView.findViewById(R.id.enemy_pokemon_level_text);
        this.enemyPokemonLevelTextAnon = (TextView) this.rootView.findViewById(R.id.enemy_pokemon_level_text_anon);
        this.trainerBar = this.rootView.findViewById(R.id.trainer_bar);
        this.trainerBarDecoration = this.rootView.findViewById(R.id.trainer_bar_decoration);
        this.grayscaleMatrix = new ColorMatrix();
        // Saturation 0 removes all colour, turning the matrix into a grayscale conversion.
        this.grayscaleMatrix.setSaturation(0.0f);
        this.grayscaleFilter = new ColorMatrixColorFilter(this.grayscaleMatrix);
        // Characters start in grayscale. This must follow the two image lookups and the filter
        // creation, because setGrayscale uses both.
        setGrayscale(false);
        this.myTrainerEnterAnim = AnimationUtils.loadAnimation(context2, R.anim.my_trainer_enter);
        this.enemyTrainerEnterAnim = AnimationUtils.loadAnimation(context2, R.anim.enemy_trainer_enter);
        this.myTrainerExitAnim = AnimationUtils.loadAnimation(context2, R.anim.my_trainer_exit);
        this.enemyTrainerExitAnim = AnimationUtils.loadAnimation(context2, R.anim.enemy_trainer_exit);
    }

    private void setEnemyDrawable(Drawable drawable) {
        this.enemyCharacterImage.setImageDrawable(drawable);
    }

    // true removes the colour filter, false draws both characters in grayscale
    public final void setGrayscale(boolean colored) {
        if (colored) {
            this.myCharacterImage.clearColorFilter();
            this.enemyCharacterImage.clearColorFilter();
            return;
        }
        this.myCharacterImage.setColorFilter(this.grayscaleFilter);
        this.enemyCharacterImage.setColorFilter(this.grayscaleFilter);
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    /**
     * Stores the Pokémon even when no image is found, so the bar helpers can still name it. It
     * does not change enemyCharacterImage; the frames are left for later steps to display.
     */
    public void setCallerPokemon(Pokemon pokemon) {
        this.enemyPokemon = pokemon;
        Drawable drawable = DialerUtilsKt.getPokemonImage(this.context, pokemon);
        if (drawable != null) {
            // Cross-fades through the reveal frames to the Pokémon sprite
            TransitionDrawable[] transitionDrawableArr = {new TransitionDrawable(new Drawable[]{this.context.getDrawable(R.drawable.pokemon_reveal_1), this.context.getDrawable(R.drawable.pokemon_reveal_2)}), new TransitionDrawable(new Drawable[]{this.context.getDrawable(R.drawable.pokemon_reveal_2), this.context.getDrawable(R.drawable.pokemon_reveal_3)}), new TransitionDrawable(new Drawable[]{this.context.getDrawable(R.drawable.pokemon_reveal_3), drawable})};
            this.callerRevealFrames = transitionDrawableArr;
            // With cross-fade on, each frame's first layer fades out as the second fades in,
            // instead of staying drawn beneath it.
            transitionDrawableArr[0].setCrossFadeEnabled(true);
            transitionDrawableArr[1].setCrossFadeEnabled(true);
            transitionDrawableArr[2].setCrossFadeEnabled(true);
        }
    }

    /**
     * Overload for the trainer feature's model: the sprite is found from the trainer's index.
     */
    public void setCallerTrainer(Trainer trainer) {
        setEnemyDrawable(DialerUtilsKt.getTrainerDrawable(this.context, trainer.getIndex()));
    }

    /**
     * Overload for EnemyTrainer: the sprite is looked up by the resource name stored as its front
     * drawable.
     */
    public void setCallerTrainer(EnemyTrainer trainer) {
        setEnemyDrawable(AppUtils.getDrawableByName(this.context, trainer.getFrontDrawable()));
    }

    /**
     * Unlike setCallerPokemon, this also puts the sprite into the enemy image right away, so the
     * shiny shows without the reveal frames.
     */
    public void setShiny(Pokemon pokemon) {
        setCallerPokemon(pokemon);
        setEnemyDrawable(DialerUtilsKt.getPokemonImage(this.context, pokemon));
    }

    /**
     * Builds the back-sprite name from the 1-based index, the variant and an s/n shiny flag. For
     * example, index 24, variant 0, not shiny gives pokemon_back_25_0_n. A null index is appended
     * as "null", which normally finds no resource and falls to the placeholder. The frames are
     * always rebuilt here, since a drawable is ensured by the two fallbacks.
     */
    public void setMyPokemon(Pokemon pokemon) {
        this.myPokemon = pokemon;
        Context context2 = this.context;
        StringBuilder sb = new StringBuilder();
        sb.append("pokemon_back_");
        sb.append(pokemon.getIndex() != null ? Integer.valueOf(pokemon.getIndex().intValue() + 1) : null);
        sb.append('_');
        sb.append(pokemon.getVariantIndex());
        sb.append('_');
        sb.append(pokemon.isShiny ? 's' : 'n');
        Drawable drawable = AppUtils.getDrawableByName(context2, sb.toString());
        if (drawable == null) {
            drawable = context2.getDrawable(R.drawable.pokemon_placeholder);
        }
        if (drawable == null) {
            drawable = this.context.getDrawable(R.drawable.pokemon_back_1_0_n);
        }
        TransitionDrawable[] transitionDrawableArr = {new TransitionDrawable(new Drawable[]{this.context.getDrawable(R.drawable.pokemon_reveal_1), this.context.getDrawable(R.drawable.pokemon_reveal_2)}), new TransitionDrawable(new Drawable[]{this.context.getDrawable(R.drawable.pokemon_reveal_2), this.context.getDrawable(R.drawable.pokemon_reveal_3)}), new TransitionDrawable(new Drawable[]{this.context.getDrawable(R.drawable.pokemon_reveal_3), drawable})};
        this.myRevealFrames = transitionDrawableArr;
        transitionDrawableArr[0].setCrossFadeEnabled(true);
        transitionDrawableArr[1].setCrossFadeEnabled(true);
        transitionDrawableArr[2].setCrossFadeEnabled(true);
    }

    /**
     * Unlike setMyPokemon, the index is used as is: index 3 looks up trainer_back_3. When no such
     * resource exists, the trainer placeholder is shown instead.
     */
    public void setMyTrainer(Trainer trainer) {
        ImageView imageView = this.myCharacterImage;
        Context context2 = this.context;
        int index = trainer.getIndex();
        Drawable drawable = AppUtils.getDrawableByName(context2, "trainer_back_" + index);
        imageView.setImageDrawable(drawable == null ? context2.getDrawable(R.drawable.trainer_placeholder) : drawable);
    }

    /**
     * Puts the MissingNo sprite directly into the enemy image, with no reveal frames.
     */
    public void showMissingNo() {
        setEnemyDrawable(this.context.getDrawable(R.drawable.missing_no));
    }

    /**
     * Each start replaces the handler field, and resetBattleView cancels only the handler stored
     * there. So reset before starting again, or callbacks posted on the old handler still run.
     * Only this side's enter animation is listened to, so the hand-off timing follows its slide,
     * not the enemy's. The listener stays on the shared Animation until another start method
     * replaces it.
     */
    public void startBattleIntro() {
        setRunning(true);
        this.handler = new Handler();
        slideMyCharacter(true);
        slideEnemyCharacter(true);
        this.myTrainerEnterAnim.setAnimationListener(new BattleIntroAnimator() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits 200 ms after the slide ends, then runs TrainerIntroStarter with this
                // listener, from which it reads the view.
                BattleView.this.handler.postDelayed(new TrainerIntroStarter(this), 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Same sequence as startBattleIntro, but the hand-off after the slide goes to
     * ShowWildRunnable, through a BattleGoAnimator listener.
     */
    public void startTrainerIntro() {
        setRunning(true);
        this.handler = new Handler();
        slideMyCharacter(true);
        slideEnemyCharacter(true);
        this.myTrainerEnterAnim.setAnimationListener(new BattleGoAnimator() {
            @Override
            public void onAnimationEnd(Animation animation) {
                BattleView.this.handler.postDelayed(new ShowWildRunnable(this), 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Same sequence again, handing off to ShinyDelayRunnable through a BattleShinyAnimator
     * listener.
     */
    public void startPokemonIntro() {
        setRunning(true);
        this.handler = new Handler();
        slideMyCharacter(true);
        slideEnemyCharacter(true);
        this.myTrainerEnterAnim.setAnimationListener(new BattleShinyAnimator() {
            @Override
            public void onAnimationEnd(Animation animation) {
                BattleView.this.handler.postDelayed(new ShinyDelayRunnable(this), 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * A null token removes every pending callback and message on the stored handler, which stops
     * an intro chain mid-way. The bars go INVISIBLE and keep their layout space, while the HP text
     * goes GONE. running, pendingText, the sprites and the colour filter are left as they are.
     */
    public void resetBattleView() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        this.textBox.setText("");
        this.myTrainerBarLayout.setVisibility(View.INVISIBLE);
        this.myTrainerBarImage.setImageDrawable(this.context.getDrawable(R.drawable.my_pokeballs));
        this.enemyTrainerBarLayout.setVisibility(View.INVISIBLE);
        this.enemyTrainerBarImage.setImageDrawable(this.context.getDrawable(R.drawable.enemy_pokeballs));
        this.myPokemonHpText.setVisibility(View.GONE);
        this.myPokemonLevelText.setText(null);
        this.myPokemonNameText.setText(null);
        this.enemyPokemonNameText.setText(null);
        this.enemyPokemonLevelText.setText(null);
        this.enemyPokemonLevelTextAnon.setText(null);
    }

    /**
     * Both slide methods start the shared Animation objects, so an intro's listener on
     * myTrainerEnterAnim also fires when slideMyCharacter(true) is called later.
     */
    public final void slideEnemyCharacter(boolean enter) {
        this.enemyCharacterContainer.startAnimation(enter ? this.enemyTrainerEnterAnim : this.enemyTrainerExitAnim);
    }

    public final void slideMyCharacter(boolean enter) {
        this.myCharacterContainer.startAnimation(enter ? this.myTrainerEnterAnim : this.myTrainerExitAnim);
    }
}
