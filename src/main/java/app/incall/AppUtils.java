/*
 * Static helpers for formatting, pixel scaling, theme and drawable lookup, share, clipboard and
 * contact intents, and reading saved Pokemon, Trainer and ad-timer state from default shared
 * preferences. Most methods stand alone and take a Context. callNumber has a flow of its own. It
 * checks call permission through PermissionUtils, then dials at once or, when there is no default
 * outgoing account, builds a SIM chooser in a ButtonDialog. isAdTimerExpired relies on
 * getLastAdDate, which adds a remote-config minute count to the stored date.
 */
package app.incall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.os.Build;
import android.text.Editable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.zenbetix.pokedialer.App;
import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.features.trainer.Trainer;

import app.battle.ui.ButtonDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import org.threeten.bp.LocalDateTime;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.lang.ref.WeakReference;

public abstract class AppUtils {

    /**
     * Results of getBreakpointIndex, in order: id in the first set, id in the second set, id in
     * neither. The array is public and mutable, so writing to it changes every later result.
     */
    public static final int[] breakpoints = {
            12, 32, 70
    };

    /**
     * Splits milliseconds into hours, the minutes left after whole hours, and the seconds left
     * after whole minutes, each padded to two digits. For example, 3,725,000 ms gives 1 h, 62 - 60
     * = 2 min and 3725 - 3720 = 5 s, so "01:02:05". Hours do not wrap at 24.
     */
    public static String formatDuration(long duration) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    /**
     * Returns null when nothing is selected. The start can lie after the end when the selection
     * was made backwards, so the bounds are ordered before slicing. For example, start 8 and end 3
     * give the characters from 3 to 7.
     */
    public static String getSelectedText(EditText editText) {
        if (!editText.hasSelection()) return null;
        int selStart = editText.getSelectionStart();
        int selEnd = editText.getSelectionEnd();
        Editable text = editText.getText();
        CharSequence subSequence = selStart > selEnd ? text.subSequence(selEnd, selStart) : text.subSequence(selStart, selEnd);
        return String.valueOf(subSequence);
    }

    /**
     * Returns a value from breakpoints, not a position: 12 if id is in set1, else 32 if id is in
     * set2, else 70. set1 is checked first, so an id in both sets gets 12.
     */
    public static int getBreakpointIndex(int id, int[] set1, int[] set2) {
        List<Integer> top15 = Arrays.stream(set1).boxed().collect(Collectors.toList());
        List<Integer> top50 = Arrays.stream(set2).boxed().collect(Collectors.toList());

        return (top15.contains(id)) ? breakpoints[0] : (top50.contains(id)) ? breakpoints[1] : breakpoints[2];
    }

    /** The same, for a size in whole pixels. */
    public static float scaleForHeight(int size, float screenHeight) {
        return scaleForHeight((float) size, screenHeight);
    }

    /**
     * Scales linearly with screen height; at a height of 834 the size is unchanged. For example,
     * screenHeight 1668 gives a ratio of 2, so size 10 becomes 20.
     */
    public static float scaleForHeight(float size, float screenHeight) {
        final float heightRatio = screenHeight / 834;

        return size * heightRatio;
    }


    /**
     * Wraps a PNG ACTION_SEND in a system chooser. The read-URI grant lets the chosen app open the
     * content URI.
     */
    public static Intent createShareIntent(Uri finalFile) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, finalFile);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/png");
        return Intent.createChooser(shareIntent, "Share image...");
    }

    public static void applyNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    /**
     * Vibrate counts as silent, so both silent and vibrate ringer modes return true. A missing
     * AudioManager is reported as not silent.
     */
    public static boolean isSilentMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return false;

        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                return true;

            default:
                return false;
        }
    }

    /**
     * Does nothing without both CALL_PHONE and READ_PHONE_STATE. With a default outgoing tel
     * account, it starts the ACTION_CALL intent directly. Otherwise, with two or more call-capable
     * accounts, it shows one dialog row per active SIM, and each row's AccountSelectListener gets
     * the intent, the account list and the row's position. With fewer than two accounts, or no
     * SubscriptionManager, it returns without starting anything.
     */
    public static void callNumber(Context context, String number) {
        if (!PermissionUtils.hasCallPermission(context)) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);

        if (manager == null) return;

        if (manager.getDefaultOutgoingPhoneAccount("tel") == null) {
            List<PhoneAccountHandle> numbers = manager.getCallCapablePhoneAccounts();

            if (numbers.size() < 2) {
                return;
            }

            SubscriptionManager subscriptionManager =
                    (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

            if (subscriptionManager == null) {
                return;
            }

            ButtonDialog dialog = new ButtonDialog(context);
            dialog.setDialogTitle(context.getString(R.string.choose_sim_card));
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);

            TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
            // Each account's row shows the SIM subscription of that account (before Android 11, the
            // SIM in the slot of the account's list position), and the loop index is the position
            // passed to the listener. Accounts with no active subscription get no row.
            for (int i = 0; i < numbers.size(); i++) {
                // getSubscriptionId(PhoneAccountHandle) needs API 30, which is why older releases
                // take the slot-index lookup.
                SubscriptionInfo info = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? subscriptionManager.getActiveSubscriptionInfo(telephonyManager.getSubscriptionId(numbers.get(i)))
                        : subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(i);

                if (info == null) {
                    continue;
                }

                View itemView = LayoutInflater.from(context).inflate(R.layout.item_sim,
                        null);

                TextView humanName = itemView.findViewById(R.id.carrier);
                humanName.setText(info.getCarrierName());

                TextView number1 = itemView.findViewById(R.id.number);
                number1.setText(info.getNumber());

                int iconTint = info.getIconTint();

                ImageView iv = itemView.findViewById(R.id.icon);
                iv.setColorFilter(info.getIconTint());

                itemView.setOnClickListener(new AccountSelectListener(dialog, intent, numbers, i, context));
                layout.addView(itemView);
            }

            // Rows are added before show, so the dialog opens with the full list. If no account
            // has an active subscription, the list is empty.
            FrameLayout contents = dialog.contentView.findViewById(R.id.content);
            contents.addView(layout);
            dialog.show();

            return;
        }

        context.startActivity(intent);
    }

    /**
     * True when no ad date is stored, or when the local time is past the stored date plus the
     * timer. For example, a stored 10:00 with a 30-minute timer gives false until after 10:30.
     */
    public static boolean isAdTimerExpired(SharedPreferences sharedPreferences) {
        LocalDateTime dateTime = getLastAdDate(sharedPreferences);
        if (dateTime == null) return true;

        LocalDateTime now = LocalDateTime.now();
        return now.isAfter(dateTime);
    }

    /**
     * Returns the end of the timer: the saved ISO local date-time is parsed and ad_reward_timer
     * minutes from remote config are added. Returns null when nothing is saved; text that does not
     * parse makes LocalDateTime.parse throw.
     */
    public static LocalDateTime getLastAdDate(SharedPreferences sharedPreferences) {
        String lastDateStr = sharedPreferences.getString("SP_LAST_SHOWN_AD_DATE", null);

        LocalDateTime lastDate = lastDateStr == null ? null : LocalDateTime.parse(lastDateStr);
        if (lastDate == null) return null;

        return lastDate.plusMinutes(RemoteConfig.instance.remoteConfig.getLong("ad_reward_timer"));
    }

    /**
     * Uses the resolved resource id, so the attribute must refer to a colour resource. If the
     * attribute holds an inline colour value, resourceId stays 0 and getColor throws.
     */
    public static int resolveThemeColor(Context context, int colorAttr) {
        TypedValue outValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(colorAttr, outValue, true);
        return context.getColor(outValue.resourceId);
    }

    /**
     * Copies as unlabeled plain text and confirms with a short toast. With no ClipboardManager,
     * nothing is copied and no toast appears.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        if (clipboard == null) return;
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
    }

    @Nullable
    public static Drawable getDrawableByName(@NonNull Context context, String resourceName) {
        // getIdentifier returns 0 for an unknown name, and that case is mapped to null before
        // getDrawable is called.
        int rId = getResourceIdByName(context, resourceName);
        if (rId == 0) return null;
        return context.getDrawable(rId);
    }

    public static int getResourceIdByName(@NonNull Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    /**
     * Converts dp to pixels using density relative to the 160 dpi baseline. For example, 480 dpi
     * gives a ratio of 3, so 8 dp becomes 24 px.
     */
    public static float dpScale(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        int defaultDensity = 160;
        float densityRatio = density / (float) defaultDensity;

        return dp * densityRatio;
    }

    /**
     * Draws text in the asset font fonts/<name>.ttf onto a bitmap sized to fit it. size is read as
     * dp, converted to pixels and truncated to whole pixels. The baseline sits 10 px below the
     * ascent, which pads the top: ascent -30 and descent 8 give a baseline of 40 and a height of
     * 48. Empty text measures 0 wide, which createBitmap rejects.
     */
    public static Bitmap renderTextBitmap(Context context, String text, float size, int color) {
        String assetName = context.getString(R.string.pokemon_font_asset_name);
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                String.format("fonts/%s.ttf", assetName));

        Paint paint = new Paint();
        size = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context
                .getResources().getDisplayMetrics()));
        paint.setTypeface(font);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent() + 10; // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);

        return image;
    }

    /**
     * Appends the contact _ID to the contacts content URI and views it. startActivity throws if no
     * app handles the intent.
     */
    public static void openContact(Context context, int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                String.valueOf(id));
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Reads the JSON saved under SP_MY_POKEMON. The Kotlin module lets Jackson build Kotlin
     * classes. Returns null when nothing is saved or parsing fails; the failure is only printed.
     * The application context must be an App, or the cast throws.
     */
    public static Pokemon getPokemon(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((App) context.getApplicationContext());
        String data = preferences.getString("SP_MY_POKEMON", null);
        Pokemon pokemon = null;
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new KotlinModule.Builder().build());

        if (data != null) {
            try {
                pokemon = mapper.readValue(data, Pokemon.class);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

        return pokemon;
    }

    /**
     * Same flow as getPokemon, for the Trainer saved under SP_MY_TRAINER.
     */
    public static Trainer getTrainer(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences((App) context.getApplicationContext());
        String data = preferences.getString("SP_MY_TRAINER", null);
        Trainer trainer = null;
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new KotlinModule.Builder().build());

        if (data != null) {
            try {
                trainer = mapper.readValue(data, Trainer.class);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

        return trainer;
    }

    public interface UriCallback {
        void onResult(Uri result);
    }
}
