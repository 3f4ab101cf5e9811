/*
 * Button that applies the bundled pokemon2 font as soon as it is created.
 */
package com.zenbetix.pokedialer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.zenbetix.pokedialer.R;

/**
 * The app's game-styled button: its label in the pokemon2 font.
 */
public class MyButton extends AppCompatButton {
    /**
     * The font is set in the inflation constructor, so every XML instance gets it.
     */
    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.pokemon2));
    }
}
