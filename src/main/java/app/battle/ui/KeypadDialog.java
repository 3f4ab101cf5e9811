/*
 * Shows a dialing keypad in a dialog built from the dialog_keypad layout. The constructor looks up
 * the twelve KeyButton views and registers the dialog itself as their click listener. Each click
 * appends the button's main text to keysText and, when keyListener is set, maps the button's view
 * id to a KeyValue and reports it. keyListener is a public field, so callers assign it after
 * construction.
 */
package app.battle.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.view.KeyButton;

public class KeypadDialog extends LayoutDialog implements View.OnClickListener {

    // Keys of the keypad with their symbols
    public enum KeyValue {
        /**
         * Each constant keeps its key's character in symbol; onClick picks the constant by view
         * id, not by symbol.
         */
        ZERO('0'),
        ONE('1'),
        TWO('2'),
        THREE('3'),
        FOUR('4'),
        FIVE('5'),
        SIX('6'),
        SEVEN('7'),
        EIGHT('8'),
        NINE('9'),
        ASTERISK('*'),
        HASHTAG('#');
        public final char symbol;
        KeyValue(char symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * Notified when a key of the keypad is pressed
     */
    public interface KeypadListener {
        /**
         * Called once per click, after the key's text has been appended to keysText.
         */
        void onKeyPressed(KeyValue key);
    }

    /**
     * May stay null; clicks then still append text but report nothing.
     */
    public KeypadListener keyListener;
    public KeyButton key0, key1, key2, key3, key4, key5, key6, key7, key8, key9,
            keyAsterisk, keyHashtag;
    /**
     * Collects the main text of every pressed key in press order; nothing in this class clears it.
     */
    public TextView keysText;
    public KeypadDialog(Context context) {
        // The layout must hold all twelve button ids and keys_text, since each lookup is used at
        // once without a null check.
        super(context, R.layout.dialog_keypad);
        key0 = findViewById(R.id.button0);
        key0.setOnClickListener(this);
        key1 = findViewById(R.id.button1);
        key1.setOnClickListener(this);
        key2 = findViewById(R.id.button2);
        key2.setOnClickListener(this);
        key3 = findViewById(R.id.button3);
        key3.setOnClickListener(this);
        key4 = findViewById(R.id.button4);
        key4.setOnClickListener(this);
        key5 = findViewById(R.id.button5);
        key5.setOnClickListener(this);
        key6 = findViewById(R.id.button6);
        key6.setOnClickListener(this);
        key7 = findViewById(R.id.button7);
        key7.setOnClickListener(this);
        key8 = findViewById(R.id.button8);
        key8.setOnClickListener(this);
        key9 = findViewById(R.id.button9);
        key9.setOnClickListener(this);

        keyAsterisk = findViewById(R.id.buttonAsterisk);
        keyAsterisk.setOnClickListener(this);
        keyHashtag = findViewById(R.id.buttonHashtag);
        keyHashtag.setOnClickListener(this);

        keysText = findViewById(R.id.keys_text);
    }

    @Override
    public void onClick(View v) {
        // The cast holds because the constructor registers this listener only on KeyButton views.
        KeyButton key = (KeyButton)v;
        keysText.append(key.getMainText());
        if (keyListener != null) {
            // For example, tapping button5 appends its main text and reports FIVE; an id outside
            // the twelve cases appends text but reports nothing.
            switch (v.getId()) {
                case R.id.button0:
                    keyListener.onKeyPressed(KeyValue.ZERO);
                    break;
                case R.id.button1:
                    keyListener.onKeyPressed(KeyValue.ONE);
                    break;
                case R.id.button2:
                    keyListener.onKeyPressed(KeyValue.TWO);
                    break;
                case R.id.button3:
                    keyListener.onKeyPressed(KeyValue.THREE);
                    break;
                case R.id.button4:
                    keyListener.onKeyPressed(KeyValue.FOUR);
                    break;
                case R.id.button5:
                    keyListener.onKeyPressed(KeyValue.FIVE);
                    break;
                case R.id.button6:
                    keyListener.onKeyPressed(KeyValue.SIX);
                    break;
                case R.id.button7:
                    keyListener.onKeyPressed(KeyValue.SEVEN);
                    break;
                case R.id.button8:
                    keyListener.onKeyPressed(KeyValue.EIGHT);
                    break;
                case R.id.button9:
                    keyListener.onKeyPressed(KeyValue.NINE);
                    break;
                case R.id.buttonAsterisk:
                    keyListener.onKeyPressed(KeyValue.ASTERISK);
                    break;
                case R.id.buttonHashtag:
                    keyListener.onKeyPressed(KeyValue.HASHTAG);
                    break;
            }
        }
    }
}
