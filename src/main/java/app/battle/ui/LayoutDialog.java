/*
 * Bottom sheet whose content is inflated from the given layout resource in the constructor, so
 * subclasses can look up views right after super.
 */
package app.battle.ui;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class LayoutDialog extends BottomSheetDialog {

    public LayoutDialog(Context context, int layout) {
        super(context, 0);
        View layoutView = getLayoutInflater().inflate(layout, null);
        setContentView(layoutView);
    }
}
