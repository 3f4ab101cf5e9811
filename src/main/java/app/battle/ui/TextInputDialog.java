/*
 * Offers a ButtonDialog with OK and Cancel labels and one EditText in a vertical container;
 * getInputText returns the field's content as a plain string.
 */
package app.battle.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbetix.pokedialer.R;

/**
 * A dialog to let the user write a text as a response.
 */
public class TextInputDialog extends ButtonDialog implements View.OnClickListener {
    public EditText inputField;
    public LinearLayout container;
    public TextInputDialog(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        inputField = new EditText(context);
        inputField.setHint(context.getString(R.string.your_text_here));
        inputField.requestFocus();
        this.setPositiveLabel(context.getString(android.R.string.ok));
        this.setNegativeLabel(context.getString(android.R.string.cancel));

        container.addView(inputField);
    }

    /**
     * The result is an empty string rather than null when nothing was typed; InputResultListener
     * rejects text made only of spaces.
     */
    public String getInputText() {
        return inputField.getText().toString();
    }
}
