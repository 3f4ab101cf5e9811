/*
 * Button dialog whose body is one TextView styled in code and placed in the content container, so
 * callers only need to set its text.
 */
package app.battle.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zenbetix.pokedialer.R;

import app.incall.AppUtils;

public class TextDialog extends ButtonDialog {

    public TextView textView;

    /** The same view, under the name the dialogs' callers use. */
    public TextView messageView;

    public TextDialog(Context context) {
        super(context);

        textView = new TextView(context);
        textView.setTextColor(AppUtils.resolveThemeColor(context, android.R.attr.textColorSecondary));
        // setTextSize(float) works in sp, so 18 follows the user's font scale. The 1.3 below is a
        // line-spacing multiplier.
        textView.setTextSize(18);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.pokemon2));
        textView.setLineSpacing(0, 1.3f);

        addCustomView(textView);
        messageView = textView;
    }
}
