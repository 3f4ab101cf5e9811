/*
 * Builds a changelog dialog on top of ButtonDialog: the styled changelog text, a divider and an
 * inflated row of social icons are stacked in a vertical LinearLayout. That layout is then put
 * into the R.id.content frame of the dialog's content view. Each icon gets a
 * SocialLinkClickListener that picks its link by the clicked view's id.
 */
package app.battle.ui;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zenbetix.pokedialer.R;

import java.util.Iterator;

import app.incall.AppUtils;

public final class ChangelogDialog extends ButtonDialog {
    public ChangelogDialog(Context context) {
        super(context);
        this.setDialogTitle(context.getString(R.string.dialogChangelogTitle));
        TextView changelogView = new TextView(this.getContext());
        // The color comes from the theme attribute textColorSecondary through AppUtils rather than
        // a fixed value.
        changelogView.setTextColor(AppUtils.resolveThemeColor(this.getContext(), android.R.attr.textColorSecondary));
        changelogView.setTextSize(18.0F);
        changelogView.setTypeface(ResourcesCompat.getFont(this.getContext(), R.font.pokemon2));
        // No extra spacing is added; each line is 1.3 times the normal line height.
        changelogView.setLineSpacing(0.0F, 1.3F);
        changelogView.setText(context.getString(R.string.dialogChangelogText));
        View socials = LayoutInflater.from(context).inflate(R.layout.socials, null);
        // Each of the four icon ids is looked up in the inflated row and given its own listener.
        Iterator iterator = CollectionsKt.listOf(new Integer[]{R.id.instagram, R.id.twitter, R.id.discord, R.id.telegram}).iterator();

        while(iterator.hasNext()) {
            int resId = (Integer)iterator.next();
            ((ImageView)socials.findViewById(resId)).setOnClickListener(new SocialLinkClickListener(socials, context));
        }

        View divider = LayoutInflater.from(context).inflate(R.layout.horizontal_divider, null);
        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.addView(changelogView);
        dialogLayout.addView(divider);
        dialogLayout.addView(socials);
        ((FrameLayout)this.contentView.findViewById(R.id.content)).addView(dialogLayout);
    }
}
