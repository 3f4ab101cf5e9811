/*
 * Builds an alert dialog around one inflated layout with a title, a content container and two
 * optional buttons. Callers fill it through contentView: the label setters reveal a button and
 * route its clicks to onClick, which reports BUTTON_POSITIVE or BUTTON_NEGATIVE to the listener.
 * Dismissing the dialog is left to the listener.
 */
package app.battle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenbetix.pokedialer.R;

public class ButtonDialog extends AlertDialog implements View.OnClickListener {

    /**
     * While null, button clicks are ignored.
     */
    public OnDialogButtonListener listener;
    public View contentView;

    public ButtonDialog(Context context) {
        super(context, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; setView then makes it the dialog body, so every later lookup
        // goes through this view.
        contentView = inflater.inflate(R.layout.dialog_my, null);
        setView(contentView);
    }

    public void setDialogTitle(String title) {
        TextView textTitle = contentView.findViewById(androidx.appcompat.R.id.title);
        textTitle.setText(title);
    }

    public void addCustomView(View view) {
        FrameLayout container = contentView.findViewById(R.id.content);
        // Views are appended, so repeated calls stack several views in the container.
        container.addView(view);
    }

    public void setTitleText(String title) {
        setDialogTitle(title);
    }

    public void setNegativeButtonText(String label) {
        setNegativeLabel(label);
    }

    public void setPositiveButtonText(String label) {
        setPositiveLabel(label);
    }

    /**
     * Only the label setters make a button visible and attach the click handler, so a button whose
     * label is never set gets no click handling from this class.
     */
    public void setNegativeLabel(String label) {
        Button buttonNegative = contentView.findViewById(R.id.buttonNegative);
        buttonNegative.setVisibility(View.VISIBLE);
        buttonNegative.setText(label);
        buttonNegative.setOnClickListener(this);
    }

    public void setPositiveLabel(String label) {
        Button buttonPositive = contentView.findViewById(R.id.buttonPositive);
        buttonPositive.setVisibility(View.VISIBLE);
        buttonPositive.setText(label);
        buttonPositive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;

        // The dialog is not dismissed here; the listener decides whether to close it.
        if (v.getId() == R.id.buttonPositive) {
            listener.onDialogButton(this, BUTTON_POSITIVE);
        } else if (v.getId() == R.id.buttonNegative) {
            listener.onDialogButton(this, BUTTON_NEGATIVE);
        }
    }

    public interface OnDialogButtonListener {
        void onDialogButton(ButtonDialog dialog, int which);
    }

}
