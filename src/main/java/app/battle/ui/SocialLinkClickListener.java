/*
 * Opens a social page when one of the social icons is clicked. The clicked view's id selects one
 * of four fixed web addresses, and an ACTION_VIEW intent for that address is started from the
 * stored context.
 */
package app.battle.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenbetix.pokedialer.R;

public final class SocialLinkClickListener implements View.OnClickListener {
    public final View socials;
    public final Context context;

    public SocialLinkClickListener(View socials, Context context) {
        this.socials = socials;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        String url;
        switch(v.getId()) {
            case R.id.discord:
                url = "https://discord.gg/exampleapp";
                break;
            case R.id.instagram:
                url = "https://www.instagram.com/exampleapp/";
                break;
            case R.id.telegram:
                url = "https://t.me/ExampleApp";
                break;
            case R.id.twitter:
                url = "https://twitter.com/ExampleApp";
                break;
            // Any other id returns without starting an activity.
            default:
                return;
        }

        // If no installed app can handle the view intent, startActivity throws
        // ActivityNotFoundException.
        this.context.startActivity((new Intent("android.intent.action.VIEW", Uri.parse(url))));
    }
}
