/*
 * Stand-in for the typewriter text view library (not served): shows a text one character at a
 * time, a character every `delay` milliseconds.
 */
package lib.ar.arvind.typewriter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TypeWriterTextView extends AppCompatTextView {
    private CharSequence text = "";
    private int index;
    private long delay;
    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            setText(text.subSequence(0, ++index));
            if (index < text.length()) postDelayed(this, delay);
        }
    };

    public TypeWriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text, int delay) {
        removeCallbacks(characterAdder);
        this.text = text == null ? "" : text;
        this.index = 0;
        this.delay = delay;
        setText("");
        if (this.text.length() > 0) postDelayed(characterAdder, delay);
    }

    public void animateText(int resId, int delay) {
        animateText(getContext().getString(resId), delay);
    }
}
