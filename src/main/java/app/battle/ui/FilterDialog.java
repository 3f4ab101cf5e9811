/*
 * Shows two switches, pre-set from a given FilterState. On the positive button it passes a new
 * FilterState, built from the switches, to the onFilter callback. Both buttons dismiss the dialog,
 * but only the positive one reports.
 */
package app.battle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.zenbetix.pokedialer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FilterDialog extends ButtonDialog {
    public View layout;
    public final Switch shinyToggle;
    public final Switch variantToggle;
    public final Function1<FilterState, Unit> onFilter;

    public FilterDialog(Context context, FilterState settings, Function1<? super FilterState, Unit> onFilter) {
        super(context);
        // The raw cast lets the wildcard-typed callback be stored as a Function1 of FilterState.
        this.onFilter = (Function1) onFilter;
        TextView textTitle = (TextView) this.contentView.findViewById(R.id.title);
        textTitle.setText("Filters");
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(com.zenbetix.pokedialer.R.layout.dialog_pokemon_filters, null);
        this.layout = layout;
        View findViewById = layout.findViewById(com.zenbetix.pokedialer.R.id.switchShinies);
        this.shinyToggle = (Switch)findViewById;
        findViewById = this.layout.findViewById(com.zenbetix.pokedialer.R.id.switchVariants);
        this.variantToggle = (Switch)findViewById;
        addCustomView(this.layout);
        setPositiveLabel("Filter");
        setNegativeLabel("Cancel");
        this.listener = new ButtonDialog.OnDialogButtonListener() {
            @Override
            public void onDialogButton(ButtonDialog dialog, int which) {
            dismiss();
            // -1 equals DialogInterface.BUTTON_POSITIVE, the value ButtonDialog sends for the
            // positive button. Cancel sends BUTTON_NEGATIVE (-2), so it only dismisses.
            if (which == -1) {
                onFilter.invoke(new FilterState(shinyToggle.isChecked(), variantToggle.isChecked()));
            }
            }

        };
        // With null settings, the switches keep their layout defaults.
        if (settings != null) {
            this.shinyToggle.setChecked(settings.shinies);
            this.variantToggle.setChecked(settings.variants);
        }
    }
}
