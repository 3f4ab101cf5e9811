/*
 * Acts as the callback for the Firestore write of a found shiny. On success it prepares a
 * notification builder and draws a share card: the name, the one-based padded index and the
 * variant's sprite on a bundled background image. It then hands the card and a ShinyUnlockNotifier
 * wrapping the builder to ShareImageTask, under a filename built from index and variant index. On
 * failure it only logs.
 */
package app.billing.purchase;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;

import app.dialer.helpers.DialerUtilsKt;
import app.incall.AppUtils;
import app.incall.ShareImageTask;

public class ShinyNotifier implements ProfileRepository.ResultCallback<Void> {

    public final Context context;
    public final Pokemon pokemon;

    public ShinyNotifier(Context context, Pokemon pokemon) {
        this.context = context;
        this.pokemon = pokemon;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Context context = this.context;
        Pokemon pokemon = this.pokemon;

        Notification.Builder notificationBuilder;
        // Android O and later need a channel ID for the builder; older versions use the plain
        // constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(
                    context, "com.sampledev.pokedialer.notification_channel.shiny_unlocked");
        } else {
            notificationBuilder = new Notification.Builder(context);
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_shiny);
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(DialerUtilsKt.getPokemonImageName(pokemon), "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has the image name, and the large icon is then
        // left unset.
        if (resourceId != 0) {
            notificationBuilder.setLargeIcon(Icon.createWithResource(context, resourceId));
        }
        notificationBuilder.setContentTitle(context.getString(R.string.notification_shiny_unlocked_title));
        notificationBuilder.setContentText(context.getString(R.string.pokemon_shiny_unlocked, DialerUtilsKt.getPokemonName(context, pokemon.getIndex())));

        ShinyUnlockNotifier notifier = new ShinyUnlockNotifier(context, notificationBuilder);

        Typeface pokemonFont = ResourcesCompat.getFont(context, R.font.pokemon2);
        BitmapFactory.Options mutableOpts = new BitmapFactory.Options();
        // The bitmap must be mutable because Canvas draws only into mutable bitmaps. Turning off
        // density scaling keeps the fractional positions below tied to the image's own pixels.
        mutableOpts.inMutable = true;
        mutableOpts.inScaled = false;
        Bitmap shinyFound = BitmapFactory.decodeResource(context.getResources(), R.drawable.found_shiny_share, mutableOpts);
        Canvas canvas = new Canvas(shinyFound);
        Paint paint = new Paint();
        paint.setTextSize(canvas.getHeight() * 0.13f);
        paint.setTypeface(pokemonFont);
        paint.setTextAlign(Paint.Align.CENTER);
        String name = DialerUtilsKt.getPokemonName(context, pokemon.getIndex()).toUpperCase();
        // Text positions scale with the background width. On a 1000-pixel-wide image the name
        // baseline sits at y 625 and the index line at y 777, both horizontally centered.
        canvas.drawText(name, canvas.getWidth() / 2, canvas.getWidth() * 0.625f, paint);
        paint.setTextSize(canvas.getWidth() * 0.078f);
        // The index is zero-based in the model but shown one-based with three digits, so index 24
        // becomes 025.
        String index = String.format("%03d", pokemon.getIndex() + 1);
        canvas.drawText(context.getString(R.string.pokemon_index, index), canvas.getWidth() / 2, canvas.getWidth() * 0.777f, paint);
        Bitmap share = BitmapFactory.decodeResource(context.getResources(), AppUtils.getResourceIdByName(context, DialerUtilsKt.getPokemonImageName(pokemon)));
        int shareSize = (int) (canvas.getWidth() * 0.2);
        // The sprite is scaled into a centered square 20% of the width. For a width of 1000 that
        // square runs from left 400, top 278 to right 600, bottom 478.
        canvas.drawBitmap(share, null, new Rect((canvas.getWidth() - shareSize) / 2, (int) (canvas.getWidth() * 0.278), (canvas.getWidth() + shareSize) / 2, (int) (canvas.getWidth() * 0.278) + (shareSize)), null);
        String filename = "share_shiny_unlocked_" + pokemon.getIndex() + "_" + pokemon.getVariantIndex();
        new ShareImageTask(context, filename, shinyFound, notifier).execute();
    }

    @Override
    public void onFailure(Exception e) {
        Log.e(ShinyCalls.class.getSimpleName(), e.getLocalizedMessage());
    }
}
