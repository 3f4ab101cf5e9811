/*
 * Keypad button that reports its current label as the key's character through getMainText.
 */
package com.zenbetix.pokedialer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A key of the call keypad; its label is the character the key sends.
 */
public class KeyButton extends AppCompatButton {
    /**
     * Only the layout-inflation constructor exists, so keys come from XML.
     */
    public KeyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getMainText() {
        return getText();
    }
}
