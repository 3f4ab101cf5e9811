/*
 * Static helpers for a dialer app's views, resources, preferences, analytics, payload encoding and
 * call notifications. The lookups turn a zero-based index into a resource name or array position
 * and fall back to a placeholder drawable or the "unknown" string. getPokemonVariants reuses
 * getPokemonImageName to decide which shiny entries exist. encryptSdkPayload and decryptSdkPayload
 * share one layout and the same key bytes from deriveKeyBytes, so a change to one must be mirrored
 * in the other. buildCallNotification posts through the service and, on API 26 and later, needs a
 * channel made with createNotificationChannel.
 */
package app.dialer.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.zenbetix.pokedialer.R;
import com.zenbetix.pokedialer.features.dialer.calls.DialerCall;
import com.zenbetix.pokedialer.features.inCall.InCallActivity;
import com.zenbetix.pokedialer.features.pokemon.Pokemon;
import com.zenbetix.pokedialer.helper.NotificationHelper;
import com.zenbetix.pokedialer.model.AuthUser;
import com.zenbetix.pokedialer.model.OngoingCall;
import com.zenbetix.pokedialer.service.InCallServiceImpl;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.instacart.library.truetime.TrueTime;

import app.cyvalio.CyvaLioDialog;
import app.battle.ui.TextDialog;
import app.billing.purchase.CloudStore;
import app.incall.AppUtils;
import app.incall.MarketRedirectListener;
import app.incall.PositiveRunListener;
import app.incall.RemoteConfig;
import app.incall.VariantIndexComparator;

import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.temporal.ChronoUnit;
import android.app.PendingIntent;

public final class DialerUtilsKt {
    /**
     * Keeps children up to and including last and removes every later child. When last is not a
     * child of the layout, every child is removed. A null layout is ignored.
     */
    public static void removeViewsAfter(@Nullable final ViewGroup visibleLayout, @NotNull final View last) {
        if (visibleLayout == null) {
            return;
        }
        int lastIndex = visibleLayout.indexOfChild(last);
        if (lastIndex == -1) {
            visibleLayout.removeAllViews();
        } else {
            // Example: with 5 children and last at index 1, this removes 5 - 1 - 1 = 3 views
            // starting at index 2. When last is the final child, the count is 0 and nothing
            // changes.
            visibleLayout.removeViews(lastIndex + 1, visibleLayout.getChildCount() - lastIndex - 1);
        }
    }

    /**
     * The drawable name uses the raw index, with no one-based shift as in getPokemonImageName. The
     * placeholder is returned whenever the name lookup yields null.
     */
    @Nullable
    public static final Drawable getTrainerDrawable(@NotNull final Context context, final int index) {
        Drawable trainerImage = AppUtils.getDrawableByName(context, ("trainer_front_" + index));
        return trainerImage == null ? context.getDrawable(R.drawable.trainer_placeholder) : trainerImage;
    }

    /**
     * Falls back to the placeholder drawable when no resource matches the name built by
     * getPokemonImageName.
     */
    @Nullable
    public static final Drawable getPokemonImage(@NotNull final Context context, @NotNull final Pokemon pokemon) {
        String pokemonImageName = getPokemonImageName(pokemon);
        Drawable pokemonImage = AppUtils.getDrawableByName(context, pokemonImageName);
        return pokemonImage == null ? context.getDrawable(R.drawable.pokemon_placeholder) : pokemonImage;
    }

    /**
     * Builds names of the form pokemon_front_<index + 1>_<variant>_<s or n>. For example, index
     * 24, variant 0 and not shiny gives pokemon_front_25_0_n.
     */
    @NotNull
    public static final String getPokemonImageName(@NotNull final Pokemon pokemon) {
        StringBuilder result = new StringBuilder();
        result.append("pokemon_front_");
        Integer index = pokemon.getIndex();
        // Resource names count from one while the stored index counts from zero. A null index
        // appends the text "null" in place of the number.
        Object evaluatedIndexObject = index == null ? null : index + 1;
        result.append(evaluatedIndexObject).append('_').append(pokemon.getVariantIndex());
        result.append('_').append(pokemon.isShiny ? 's' : 'n');
        return result.toString();
    }

    /**
     * The index is zero-based, so it is out of range once it reaches the count stored in
     * R.integer.pokemons_size. With a size of 151, index 150 is in range and 151 is not.
     */
    public static final boolean isPokemonIndexOutOfRange(@NotNull final Context context, final int index) {
        return index >= context.getResources().getInteger(R.integer.pokemons_size);
    }

    // Deletes the call's game document and forgets its id
    public static final void deleteGameDocument(@NotNull final OngoingCall call) {
        // The document delete is started and not awaited. docId is cleared at once, so a second
        // call on the same call object does nothing.
        String docId = call.docId;
        if (docId != null) {
            new CloudStore().firestore.collection("games").document(docId).delete();
            call.docId = null;
        }
    }

    /**
     * Returns a level, not a stage number. The result is 12 when index + 1 is listed in
     * pokemons_first_level, otherwise 32 when it is in pokemons_second_level, otherwise 70. An
     * out-of-range index gives 0.
     */
    public static final int getPokemonEvolutionStage(@NotNull final Context context, final int index) {
        if (isPokemonIndexOutOfRange(context, index)) {
            return 0;
        }
        int[] ARRAY_FIRST_LEVEL = context.getResources().getIntArray(R.array.pokemons_first_level);
        int[] ARRAY_SECOND_LEVEL = context.getResources().getIntArray(R.array.pokemons_second_level);
        int[] levels = {12, 32, 70};
        List<Integer> levelsList = ((List<Integer>) Arrays.stream(ARRAY_FIRST_LEVEL).boxed().collect(Collectors.toList()));
        // The arrays hold one-based numbers, so the index is shifted before the lookup. For
        // example, index 0 checks whether 1 is listed. The first-level array is checked first, so
        // a number present in both arrays gets 12.
        if (levelsList.contains(index + 1)) {
            return levels[0];
        }
        levelsList = ((List<Integer>) Arrays.stream(ARRAY_SECOND_LEVEL).boxed().collect(Collectors.toList()));
        return levelsList.contains(index + 1) ? levels[1] : levels[2];
    }

    /**
     * An out-of-range index returns the localized unknown string. Otherwise the zero-based index
     * reads array_pokemon_names directly, so that array must have at least pokemons_size entries.
     */
    @NotNull
    public static final String getPokemonName(@NotNull final Context context, final int index) {
        String[] ARRAY_POKEMON_NAMES;
        return isPokemonIndexOutOfRange(context, index) ? context.getString(R.string.unknown) :
                (ARRAY_POKEMON_NAMES = context.getResources().getStringArray(R.array.array_pokemon_names))[index];
    }

    /**
     * Starts with variant 0 and adds any numbers from an optional array resource named
     * pokemon_<index + 1>_variants. It then makes a non-shiny entry for every variant and a shiny
     * entry only where a shiny drawable exists, and sorts the result with VariantIndexComparator.
     */
    @NotNull
    public static final List<Pokemon> getPokemonVariants(@NotNull final Context context, final int pokemonIndex) {
        List<Integer> variantsIndexes = CollectionsKt.listOf(0);

        // getIdentifier returns 0 when no array of that name exists, and in that case only the
        // default variant 0 is used.
        int identifier = context.getResources().getIdentifier(("pokemon_" + (pokemonIndex + 1) + "_variants"), "array", context.getPackageName());
        if (identifier != 0) {
            final int[] extraVariants = context.getResources().getIntArray(identifier);
            final ArrayList<Integer> extraVariantsList = new ArrayList<Integer>(extraVariants.length);
            int[] array = extraVariants;
            for (int position = 0; position < array.length; ++position) {
                int extraVariant = array[position];
                final Integer variant = extraVariant;
                extraVariantsList.add(variant);
            }
            // Duplicates are not removed, so an array that also lists 0 yields two entries for
            // variant 0.
            variantsIndexes = CollectionsKt.plus(variantsIndexes, extraVariantsList);
        }

        final ArrayList<Pokemon> result = new ArrayList<Pokemon>(CollectionsKt.collectionSizeOrDefault(variantsIndexes, 10));
        for (Iterator<Integer> iterator = variantsIndexes.iterator(); iterator.hasNext(); ) {
            int variantIndex = iterator.next();
            final Pokemon it = new Pokemon(pokemonIndex, variantIndex, false);
            result.add(it);
        }

        // The second pass checks each shiny image by name through getPokemonImageName. This keeps
        // variants without shiny art out of the list.
        final ArrayList<Pokemon> shinyResult = new ArrayList<Pokemon>(CollectionsKt.collectionSizeOrDefault(variantsIndexes, 10));
        for (Iterator<Integer> iterator = variantsIndexes.iterator(); iterator.hasNext(); ) {
            int variantIndex = iterator.next();
            final Pokemon it = new Pokemon(pokemonIndex, variantIndex, true);
            Drawable pokemonImage = AppUtils.getDrawableByName(context, getPokemonImageName(it));
            Pokemon shinyPokemon;
            // A missing shiny drawable adds null as a placeholder so the two lists stay the same
            // length. filterNotNull drops these nulls below.
            if (pokemonImage == null) {
                shinyPokemon = null;
            } else {
                shinyPokemon = it;
            }
            shinyResult.add(shinyPokemon);
        }

        // Example: variants [0, 2] with a shiny drawable only for variant 2 give three entries
        // before sorting: 0 normal, 2 normal and 2 shiny.
        return CollectionsKt.sortedWith(CollectionsKt.filterNotNull(CollectionsKt.plus(result, shinyResult)), new VariantIndexComparator<>());
    }

    /**
     * Shows a yes/cancel dialog whose message embeds purchaseAmount. The yes action is handed to
     * PositiveRunListener together with onPurchase, so that listener decides whether and when
     * onPurchase runs. Nothing is charged here.
     */
    public static final void showConfirmPurchaseDialog(@NotNull final Context context, @NotNull final String purchaseAmount, @NotNull final Function0<?> onPurchase) {
        final TextDialog dialog = new TextDialog(context);
        dialog.setTitleText(context.getString(R.string.confirmPurchaseTitle));
        dialog.messageView.setText(context.getString(R.string.confirmPurchaseMessage, purchaseAmount));
        dialog.setPositiveButtonText(context.getString(android.R.string.yes));
        dialog.setNegativeButtonText(context.getString(android.R.string.cancel));
        final PositiveRunListener positiveRunListener = new PositiveRunListener(context, purchaseAmount, onPurchase);
        dialog.listener = positiveRunListener;
        dialog.show();
    }

    /**
     * Uses the same dialog setup as the purchase confirmation, but the positive action goes to
     * MarketRedirectListener with the amount. The order of the setter calls does not matter
     * because nothing is shown until show().
     */
    public static final void showNotEnoughExpDialog(@NotNull final Context context, @NotNull final String purchaseAmount) {
        final TextDialog dialog = new TextDialog(context);
        dialog.setPositiveButtonText(context.getString(android.R.string.yes));
        dialog.setNegativeButtonText(context.getString(android.R.string.cancel));
        dialog.setTitleText(context.getString(R.string.notEnoughExpTitle));
        dialog.messageView.setText(context.getString(R.string.notEnoughExpMessage, purchaseAmount));
        final MarketRedirectListener positiveRunListener = new MarketRedirectListener(context, purchaseAmount);
        dialog.listener = positiveRunListener;
        dialog.show();
    }

    /**
     * Resets the stored daily coin total to 0 when the saved day differs from today, then saves
     * today. On the very first call nothing is reset and only the day is recorded.
     */
    public static final void updateDailyCoins(@NotNull final Context context) {
        // Network time: cached SNTP time plus the time elapsed since it was cached
        Date sntpTime = TrueTime.now();
        Instant instant = Instant.ofEpochMilli(sntpTime.getTime());
        ZoneOffset zone = ZoneOffset.UTC;
        // Both dates are taken in UTC, so the daily reset happens at UTC midnight rather than at
        // the device's local midnight.
        LocalDateTime today = LocalDateTime.ofInstant(instant, zone);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String savedDay_ = sp.getString("SP_COINS_DAILY_CURRENT_DAY", null);
        if (savedDay_ != null) {
            // Parses the ISO text written by LocalDateTime.toString on an earlier call, so the two
            // formats must stay in step.
            LocalDateTime savedDay = LocalDateTime.parse(savedDay_);
            ChronoUnit days = ChronoUnit.DAYS;
            // Truncating to days compares calendar dates only. For example, 23:59 and 00:01 of the
            // next day differ, while 08:00 and 22:00 of the same day match.
            boolean sameDay = today.truncatedTo(days).compareTo(savedDay.truncatedTo(days)) == 0;
            if (!sameDay) {
                sp.edit().putLong("SP_COINS_DAILY_CURRENT_COINS", 0L).apply();
            }
        }
        // The day is rewritten on every call, so the next comparison is always against the most
        // recent call's date.
        sp.edit().putString("SP_COINS_DAILY_CURRENT_DAY", today.toString()).apply();
    }

    /**
     * Logs the standard spend-virtual-currency analytics event with the fixed currency name "Coin"
     * and the caller's item name.
     */
    public static final void logSpendCoinsEvent(final long value, @NotNull final String itemName) {
        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // The coin count is widened from long to double for the value parameter.
        bundle.putDouble("value", (double) value);
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "Coin");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, bundle);
    }

    @NotNull
    public static final FirebaseAnalytics getFirebaseAnalytics() {
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        return FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
    }

    /**
     * Opens an email composer addressed to the support address from resources. The body holds
     * diagnostic lines: API level, manufacturer, model, a fixed app version string and the
     * signed-in user id.
     */
    public static final void sendContactUsEmail(final Context $this$composeContactUsEmail) {
        String email = $this$composeContactUsEmail.getString(R.string.pokedialerEmailAddress);
        String subject = $this$composeContactUsEmail.getString(R.string.contactUsEmailSubject);

        AuthUser authUser = (new CloudStore()).getCurrentUser();
        String userId;
        // Covers both cases: no signed-in user, and a user whose uid is null. Either one writes
        // "Not found" into the body.
        if (authUser == null || (userId = authUser.getUid()) == null) {
            userId = "Not found";
        }
        String[] details = {"\n\n--- Don't remove the following text ---",
                "Android version: " + Build.VERSION.SDK_INT,
                "Device manufacturer: " + Build.MANUFACTURER,
                "Device model: " + Build.MODEL,
                "App version: 2.0.8 (70)",
                "User ID: " + userId};
        // The first entry starts with two newlines, so the diagnostic block sits below a blank
        // area left for the user's own message.
        final String emailBody = String.join("\n", details);

        String mailto = "mailto:";
        String[] sendTo = new String[]{email};

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email. The
        // recipient, subject and body travel as extras instead of being placed in the URI.
        emailIntent.setData(Uri.parse(mailto));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, sendTo);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

        // startActivity throws ActivityNotFoundException when no app handles the intent, and that
        // exception is not caught here.
        $this$composeContactUsEmail.startActivity(emailIntent);
    }

    /**
     * Shows CyvaLioDialog when the configured number of days has passed since the last prompt, or
     * since first start if no prompt date is stored. Nothing is shown once SP_HAS_REVIEWED_DATE
     * holds a value. This method writes no preference itself.
     */
    public static final void showReviewPromptIfNeeded(@NotNull final SharedPreferences pref, @NotNull final FragmentManager fragmentManager) {
        String hasReviewedDate = pref.getString("SP_HAS_REVIEWED_DATE", null);
        boolean showDialog = false;
        if (hasReviewedDate == null) {
            String lastCyvaLioDate = pref.getString("SP_LAST_ASK_REVIEW_DATE", null);
            // Uses the device's local clock, unlike updateDailyCoins, which uses network time in
            // UTC.
            LocalDateTime today = LocalDateTime.now();
            // When no prompt date is stored, SP_FIRST_START_DATE must already be set, because
            // LocalDateTime.parse throws on null.
            LocalDateTime startingDay = lastCyvaLioDate != null ? LocalDateTime.parse(lastCyvaLioDate) : LocalDateTime.parse(pref.getString("SP_FIRST_START_DATE", null));
            // Example: with ask_feedback_timer_days at 7 and a start of the 1st at 10:00, the
            // dialog shows only after the 8th at 10:00. isAfter is strict, so exactly 10:00 on the
            // 8th does not count.
            showDialog = today.isAfter(startingDay.plusDays(RemoteConfig.remoteConfig.getLong("ask_feedback_timer_days")));
        }
        if (showDialog) {
            CyvaLioDialog dialog = new CyvaLioDialog();
            dialog.show(fragmentManager, null);
        }
    }

    @NotNull
    public static final TextDrawable createContactImagePlaceholder(@NotNull final Context $this$getContactImagePlaceholder, @NotNull final DialerCall call, @NotNull final ColorGenerator generator) {
        String text = call.getContactInfo().name;
        if (call.isAnonymous()) {
            text = $this$getContactImagePlaceholder.getString(R.string.anonymous);
        } else if (text == null || StringsKt.isBlank(text)) {
            text = call.getContactInfo().number;
            if (text == null) {
                text = "";
            }
        }
        String nameInitial = Pattern.compile("").matcher(text).replaceAll("");
        // An empty label gives an empty letter instead of failing on charAt(0).
        String firstLetter = nameInitial.length() > 0 ? String.valueOf(nameInitial.charAt(0)) : "";
        TextDrawable.IShapeBuilder builder = TextDrawable.builder().beginConfig()
                .useFont(Typeface.createFromAsset($this$getContactImagePlaceholder.getAssets(), "fonts/unown.ttf")).endConfig();
        // The color is picked from the call id, so for a given generator the same call gets the
        // same color each time the placeholder is rebuilt.
        TextDrawable drawable = builder.buildRound(firstLetter, generator.getColor(call.getId()));
        return drawable;
    }

    /**
     * The value 0 is PackageManager.PERMISSION_GRANTED. This reads this package's current grant
     * state and does not request anything.
     */
    public static final boolean hasPermission(@NotNull final String permissionName, @NotNull final Context context) {
        int enableStatus = context.getPackageManager().checkPermission(permissionName, context.getPackageName());
        return enableStatus == 0;
    }

    /**
     * Follows the same range rule as getPokemonName, but is bounded by trainers_size and reads
     * array_trainer_names.
     */
    @NotNull
    public static final String getTrainerName(@NotNull final Context context, final int trainerIndex) {
        String[] ARRAY_TRAINER_NAMES;

        if (trainerIndex >= context.getResources().getInteger(R.integer.trainers_size)){
            return context.getString(R.string.unknown);
        }
        return (ARRAY_TRAINER_NAMES = context.getResources().getStringArray(R.array.array_trainer_names))[trainerIndex];
    }

    public static void playSoundEffect(final Context context, final int resId) {
        // Don't play if sound effects are disabled:
        boolean soundEffectsEnabled = Settings.System.getInt(context.getContentResolver(),
                Settings.System.SOUND_EFFECTS_ENABLED, 1) == 1;
        // Don't play when phone is on silent mode:
        if (!soundEffectsEnabled || AppUtils.isSilentMode(context)) {
            return;
        }
        // The sonification usage and content type route the sound like other interface feedback. A
        // session id of 0 lets the framework generate a new audio session.
        MediaPlayer mp = MediaPlayer.create(context, resId, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build(), 0);

        mp.start();
        // The player releases itself when playback completes, so callers keep no reference to it.
        mp.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Joins at most limit items, each followed by the separator, then removes the final separator.
     * Null or empty input, or a limit of 0 or less, returns an empty string.
     */
    @NotNull
    public static final String joinLimited(
            @Nullable final Collection<String> iterable,
            @NotNull final String separator,
            final int limit
    ) {

        if (iterable == null || iterable.size() < 1) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        int count = 0;
        for (String obj : iterable) {
            if (count >= limit) {
                break;
            }
            ++count;
            buffer.append(obj).append(separator);
        }

        // Strips the separator after the last appended item. Example: [a, b, c] with ", " and
        // limit 2 builds "a, b, " and returns "a, b".
        if (buffer.length() > separator.length())
            buffer.setLength(buffer.length() - separator.length());

        return buffer.toString();
    }

    @NotNull
    public static String sha1Hex(@NotNull final byte[] value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(value);

            return String.format("%040x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 must be a standard algorithm
            throw new RuntimeException("SHA-1 algorithm not found", e);
        }
    }

    @Nullable
    public static String uriToString(@Nullable Uri uri) {
        return (uri == null) ? null : uri.toString();
    }

    @Nullable
    public static String decryptSdkPayload(@Nullable final String encryptedData, @NotNull final String sdkKey) {
        final String PAYLOAD_ENCODING = "UTF-8";
        final String PAYLOAD_VERSION = "1";
        final byte[] SAMPLE_DATA_BYTES = new byte[0];
        if (sdkKey == null) {
            throw new IllegalArgumentException("No SDK key specified");
        }

        // Keys need at least 80 characters. The first 32 feed deriveKeyBytes, and the text from
        // character 32 onward is the suffix that the payload's third part must match.
        if (sdkKey.length() < 80) {
            throw new IllegalArgumentException("SDK key is too short");
        }

        if (TextUtils.isEmpty(encryptedData) || encryptedData.trim().startsWith("")) {
            return encryptedData;
        }

        // Parts are separated by colons. The Base64 data part never contains a colon, because
        // colons are not in the Base64 alphabet.
        String[] parts = encryptedData.split(":");
        String version = parts[0];
        String decodedPayload = null;

        try {
            // Only support version 1
            if (PAYLOAD_VERSION.equals(version) && parts.length == 4) {
                String hash = parts[1];
                String expectedBanner = parts[2];

                // Bulletproof the base64 payload and convert all variants to pure base64
                String base64encryptedData = parts[3];
                // Reverses the swaps made by encryptSdkPayload, where '+' became '-', '/' became
                // '_' and '=' became '*', so Base64.decode sees the standard alphabet.
                base64encryptedData = base64encryptedData.replace('-', '+');
                base64encryptedData = base64encryptedData.replace('_', '/');
                base64encryptedData = base64encryptedData.replace('*', '=');

                // Read and decode the encrypted data
                byte[] payload = Base64.decode(base64encryptedData, Base64.DEFAULT);

                // Verify the SDK key and data hash before moving on with decryption
                if (sdkKey.endsWith(expectedBanner) && sha1Hex(SAMPLE_DATA_BYTES).equals(hash)) {
                    // Use the first half of the key for decryption
                    String firstHalfKey = sdkKey.substring(0, 32);

                    // Must derive the key exactly as encryptSdkPayload does, from the same 32
                    // characters and SAMPLE_DATA_BYTES. Otherwise every byte decodes to different
                    // output.
                    byte[] keyBytes = deriveKeyBytes(firstHalfKey, SAMPLE_DATA_BYTES);

                    ByteArrayInputStream payloadInputStream = new ByteArrayInputStream(payload);

                    // Read the first 8 bytes of the payload stream
                    long iv = 0;
                    // The first 8 bytes are the seed, lowest byte first, each xored with
                    // keyBytes[0] to keyBytes[7]. The & 0xFF drops the sign extension that a
                    // negative key byte brings into the xor.
                    iv |= (payloadInputStream.read() ^ keyBytes[0]) & 0xFF;
                    iv |= ((long) (payloadInputStream.read() ^ keyBytes[1]) & 0xFF) << 8;
                    iv |= ((long) (payloadInputStream.read() ^ keyBytes[2]) & 0xFF) << 16;
                    iv |= ((long) (payloadInputStream.read() ^ keyBytes[3]) & 0xFF) << 24;
                    iv |= ((long) (payloadInputStream.read() ^ keyBytes[4]) & 0xFF) << 32;
                    iv |= ((long) (payloadInputStream.read() ^ keyBytes[5]) & 0xFF) << 40;
                    iv |= ((long) (payloadInputStream.read() ^ keyBytes[6]) & 0xFF) << 48;
                    iv |= ((long) (payloadInputStream.read() ^ keyBytes[7]) & 0xFF) << 56;

                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    byte[] inputBuffer = new byte[8];

                    int keyBytesOffset = 0;
                    // Reads 8 bytes per pass until read returns -1 at the end of the stream.
                    int readBytes = payloadInputStream.read(inputBuffer);
                    while (readBytes >= 0) {
                        // Create a new pseudo-iv for each message block
                        long obfIv = iv + keyBytesOffset;
                        // The seed plus the block offset goes through two xor-shift-and-multiply
                        // rounds and a final xor-shift, giving a 64-bit mask. Its bytes apply to
                        // the block lowest first, and encryptSdkPayload uses identical steps, so
                        // the masks match.
                        obfIv = (obfIv ^ (obfIv >> 33)) * -4417276706812531889L;
                        obfIv = (obfIv ^ (obfIv >> 29)) * -8796714831421723037L;
                        obfIv = obfIv ^ (obfIv >> 32);

                        // Decrypt encrypted block and xor with the key then xor with the new block obfuscation IV
                        result.write((byte) (inputBuffer[0] ^ keyBytes[(keyBytesOffset + 0) % keyBytes.length] ^ ((obfIv >>> 0) & 0xFF)));
                        result.write((byte) (inputBuffer[1] ^ keyBytes[(keyBytesOffset + 1) % keyBytes.length] ^ ((obfIv >>> 8) & 0xFF)));
                        result.write((byte) (inputBuffer[2] ^ keyBytes[(keyBytesOffset + 2) % keyBytes.length] ^ ((obfIv >>> 16) & 0xFF)));
                        result.write((byte) (inputBuffer[3] ^ keyBytes[(keyBytesOffset + 3) % keyBytes.length] ^ ((obfIv >>> 24) & 0xFF)));
                        result.write((byte) (inputBuffer[4] ^ keyBytes[(keyBytesOffset + 4) % keyBytes.length] ^ ((obfIv >>> 32) & 0xFF)));
                        result.write((byte) (inputBuffer[5] ^ keyBytes[(keyBytesOffset + 5) % keyBytes.length] ^ ((obfIv >>> 40) & 0xFF)));
                        result.write((byte) (inputBuffer[6] ^ keyBytes[(keyBytesOffset + 6) % keyBytes.length] ^ ((obfIv >>> 48) & 0xFF)));
                        result.write((byte) (inputBuffer[7] ^ keyBytes[(keyBytesOffset + 7) % keyBytes.length] ^ ((obfIv >>> 56) & 0xFF)));

                        readBytes = payloadInputStream.read(inputBuffer);
                        // The offset counts payload bytes and selects key bytes modulo the key
                        // length. With 32 key bytes, block 0 uses key bytes 0 to 7, and block 4,
                        // at offset 32, wraps back to 0 to 7.
                        keyBytesOffset += 8;
                    }

                    // Encryption pads the last block with zero bytes, and trim removes them. trim
                    // also removes any leading or trailing whitespace of the original text.
                    decodedPayload = new String(result.toByteArray(), PAYLOAD_ENCODING).trim();
                }
            }
        } catch (IOException exception) {
            // Only IOException is caught here, from the streams or the charset lookup, and it
            // yields null. Exceptions of other types reach the caller.
            decodedPayload = null;
        }

        return decodedPayload;
    }

    /**
     * Produces "1:" + sha1Hex(SAMPLE_DATA_BYTES) + ":" + key from character 32 + ":" + data. The
     * data is the masked seed followed by the payload's UTF-8 bytes xored block by block, then
     * Base64 with '+', '/' and '=' swapped for '-', '_' and '*'. The caller supplies the seed as
     * iv.
     */
    public static String encryptSdkPayload(@Nullable String payload, @NotNull final String sdkKey, final long iv) {
        final String PAYLOAD_ENCODING = "UTF-8";
        final String PAYLOAD_VERSION = "1";
        final byte[] SAMPLE_DATA_BYTES = new byte[0];
        String encryptedData = null;

        if (sdkKey == null) {
            throw new IllegalArgumentException("No SDK key specified");
        }

        if (sdkKey.length() < 80) {
            throw new IllegalArgumentException("SDK key is too short");
        }

        // Null or empty input skips the envelope entirely and is returned unchanged.
        if (payload == null || payload.isEmpty()) return payload;

        try {
            String secondHalf = sdkKey.substring(32);
            String firstHalf = sdkKey.substring(0, 32);
            byte[] payloadBytes = payload.getBytes(PAYLOAD_ENCODING);
            byte[] keyBytes = deriveKeyBytes(firstHalf, SAMPLE_DATA_BYTES);

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            // The seed is written first, lowest byte first, each byte xored with keyBytes[0] to
            // keyBytes[7]. decryptSdkPayload reads these 8 bytes back in the same order. write
            // keeps only the low 8 bits of each int.
            outStream.write((byte) ((iv >>> 0) & 0xFF) ^ keyBytes[0]);
            outStream.write((byte) ((iv >>> 8) & 0xFF) ^ keyBytes[1]);
            outStream.write((byte) ((iv >>> 16) & 0xFF) ^ keyBytes[2]);
            outStream.write((byte) ((iv >>> 24) & 0xFF) ^ keyBytes[3]);
            outStream.write((byte) ((iv >>> 32) & 0xFF) ^ keyBytes[4]);
            outStream.write((byte) ((iv >>> 40) & 0xFF) ^ keyBytes[5]);
            outStream.write((byte) ((iv >>> 48) & 0xFF) ^ keyBytes[6]);
            outStream.write((byte) ((iv >>> 56) & 0xFF) ^ keyBytes[7]);

            int keyBytesOffset = 0;

            // Works in whole 8-byte blocks. Example: a 10-byte payload gives two blocks, the
            // second holding bytes 8 and 9 plus six zero pad bytes. So 8 + 16 = 24 bytes go to
            // Base64, giving 32 characters with no padding.
            while (keyBytesOffset < payloadBytes.length) {
                // Create a new pseudo-iv for each message block
                long obfIV = iv + keyBytesOffset;
                obfIV = (obfIV ^ (obfIV >> 33)) * -4417276706812531889L;
                obfIV = (obfIV ^ (obfIV >> 29)) * -8796714831421723037L;
                obfIV = obfIV ^ (obfIV >> 32);

                // Encrypt block and xor with the key then xor with the new block obfuscation IV
                byte input0 = keyBytesOffset + 0 >= payloadBytes.length ? 0 : payloadBytes[keyBytesOffset + 0];
                // Positions past the end of the payload are encoded as zero bytes, and
                // decryptSdkPayload removes them with trim.
                outStream.write((byte) (input0 ^ keyBytes[(keyBytesOffset + 0) % keyBytes.length] ^ ((obfIV >>> 0) & 0xFF)));

                byte input1 = keyBytesOffset + 1 >= payloadBytes.length ? 0 : payloadBytes[keyBytesOffset + 1];
                outStream.write((byte) (input1 ^ keyBytes[(keyBytesOffset + 1) % keyBytes.length] ^ ((obfIV >>> 8) & 0xFF)));

                byte input2 = keyBytesOffset + 2 >= payloadBytes.length ? 0 : payloadBytes[keyBytesOffset + 2];
                outStream.write((byte) (input2 ^ keyBytes[(keyBytesOffset + 2) % keyBytes.length] ^ ((obfIV >>> 16) & 0xFF)));

                byte input3 = keyBytesOffset + 3 >= payloadBytes.length ? 0 : payloadBytes[keyBytesOffset + 3];
                outStream.write((byte) (input3 ^ keyBytes[(keyBytesOffset + 3) % keyBytes.length] ^ ((obfIV >>> 24) & 0xFF)));

                byte input4 = keyBytesOffset + 4 >= payloadBytes.length ? 0 : payloadBytes[keyBytesOffset + 4];
                outStream.write((byte) (input4 ^ keyBytes[(keyBytesOffset + 4) % keyBytes.length] ^ ((obfIV >>> 32) & 0xFF)));

                byte input5 = keyBytesOffset + 5 >= payloadBytes.length ? 0 : payloadBytes[keyBytesOffset + 5];
                outStream.write((byte) (input5 ^ keyBytes[(keyBytesOffset + 5) % keyBytes.length] ^ ((obfIV >>> 40) & 0xFF)));

                byte input6 = keyBytesOffset + 6 >= payloadBytes.length ? 0 : payloadBytes[keyBytesOffset + 6];
                outStream.write((byte) (input6 ^ keyBytes[(keyBytesOffset + 6) % keyBytes.length] ^ ((obfIV >>> 48) & 0xFF)));

                byte input7 = keyBytesOffset + 7 >= payloadBytes.length ? 0 : payloadBytes[keyBytesOffset + 7];
                outStream.write((byte) (input7 ^ keyBytes[(keyBytesOffset + 7) % keyBytes.length] ^ ((obfIV >>> 56) & 0xFF)));

                // The same offset is the counter mixed into the seed for the next block and the
                // start index into keyBytes.
                keyBytesOffset += 8;
            }

            // NO_WRAP keeps the output on one line, so no line break ends up inside the
            // colon-separated envelope.
            byte[] encodedData = Base64.encode(outStream.toByteArray(), Base64.NO_WRAP);
            String out = new String(encodedData, PAYLOAD_ENCODING);
            out = out.replace('+', '-');
            out = out.replace('/', '_');
            out = out.replace('=', '*');

            encryptedData = PAYLOAD_VERSION + ":" + sha1Hex(SAMPLE_DATA_BYTES) + ":" + secondHalf + ":" + out;
        } catch (IOException exception) {
        }

        // Stays null if an IOException was raised, for example by getBytes with the charset name.
        return encryptedData;
    }

    @NotNull
    public static byte[] deriveKeyBytes(@NotNull final String firstHalfKey, @NotNull final byte[] value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(value);
            digest.update(firstHalfKey.getBytes("UTF-8"));

            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 must be a standard algorithm
            throw new RuntimeException("SHA-1 algorithm not found", e);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 must be a standard encoding
            throw new RuntimeException("UTF-8 encoding not found", e);
        }
    }

    @NotNull
    public static final <T> List<T> newSynchronizedList(final int initialCapacity) {
        return (initialCapacity >= 0) ? Collections.synchronizedList(new ArrayList<T>(initialCapacity)) : Collections.synchronizedList(new ArrayList<T>());
    }

    @NotNull
    public static final List<String> splitByComma(@Nullable final String item) {
        return splitByDelimiter(item, "");
    }

    @NotNull
    public static final List<String> splitByDelimiter(@Nullable final String item, @NotNull final String delimiter) {
        if (TextUtils.isEmpty(item)) {
            return java.util.Collections.emptyList();
        }

        return Arrays.asList(item.split(delimiter));
    }

    @Nullable
    public static final List<String> trimNonEmpty(@Nullable List<String> stringList) {
        if (stringList == null) {
            return null;
        }

        List<String> result = new ArrayList<String>();
        for (String s : stringList) {
            String trimmedString = s.trim();
            if (!TextUtils.isEmpty(trimmedString)) {
                result.add(trimmedString);
            }
        }

        return result;
    }

    @NotNull
    public static final <K, V> Map<K, V> singletonMap(K key, V value) {
        Map<K, V> map = new HashMap<K, V>(1);
        map.put(key, value);
        return map;
    }

    /**
     * On API 29 and later, checks the dialer role and returns false when the role manager or the
     * role is unavailable. On earlier versions, compares the system's default dialer package with
     * this app's package name.
     */
    public static boolean isDefaultDialer(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) context
                    .getSystemService(Context.ROLE_SERVICE);
            if (roleManager != null &&
                    roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                return roleManager.isRoleHeld(RoleManager.ROLE_DIALER);
            }
        } else {
            TelecomManager telecomManager = (TelecomManager) context
                    .getSystemService(Context.TELECOM_SERVICE);
            String defaultDialerPackage = telecomManager.getDefaultDialerPackage();
            if (defaultDialerPackage != null) {
                return defaultDialerPackage.equals(context.getPackageName());
            }
        }
        return false;
    }

    /**
     * getRealSize reports the full display in pixels, system bars included. The 480 by 320 values
     * are returned only when no window manager is available.
     */
    public static Point getRealScreenSize(Context context) {
        Point point = new Point();

        point.x = 480;
        point.y = 320;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            display.getRealSize(point);
        }

        return point;
    }

    /**
     * Calling again with an existing id does not create a second channel and leaves that channel's
     * importance and sound as they were. Below API 26 this does nothing.
     */
    public static void createNotificationChannel(Context context, String id, String name,
                                                 int importance) {
        // Notification channels exist only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            // Passing null sound and null attributes makes notifications on this channel silent.
            channel.setSound(null, null);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Builds an ongoing, public, call-category notification whose tap and full-screen intents open
     * InCallActivity, with the caller name and two buttons drawn as bitmaps. It is returned only
     * after being posted as inCallService's foreground notification. With no service, null is
     * returned.
     */
    public static Notification buildCallNotification(Context context,
                                                     InCallServiceImpl inCallService,
                                                     String channelId, int priority, String callerName) {
        Intent fullScreenIntent = new Intent(Intent.ACTION_MAIN, null);
        // NEW_TASK is needed to start an activity from a non-activity context. NO_USER_ACTION
        // keeps the launch from triggering onUserLeaveHint in the activity being left.
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        fullScreenIntent.setClass(context, InCallActivity.class);
        // FLAG_IMMUTABLE is required for pending intents when targeting API 31 and later. The same
        // pending intent serves as both the content and the full-screen intent.
        PendingIntent fullScreenPendingIntent =
                PendingIntent.getActivity(context, 1,
                        fullScreenIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // Priority applies only below API 26. From API 26 on, the importance of channelId's
        // channel decides how prominent the notification is.
        builder.setPriority(priority);
        builder.setContentIntent(fullScreenPendingIntent);
        builder.setFullScreenIntent(fullScreenPendingIntent, true);
        builder.setSmallIcon(R.drawable.ic_notification);

        RemoteViews notificationLayout = new RemoteViews(context.getPackageName()
                , R.layout.notification_call);

        // The caller name is uppercased and drawn as a bitmap at size 15 in black. The same
        // rendering is used in both the collapsed and the heads-up layout.
        notificationLayout.setImageViewBitmap(R.id.text_view, AppUtils
                .renderTextBitmap(context, callerName.toUpperCase(), 15.0F, Color.BLACK));

        RemoteViews notificationHeadsUpLayout = new RemoteViews(context.getPackageName()
                , R.layout.notification_call_heads_up);

        notificationHeadsUpLayout.setImageViewBitmap(R.id.text_view, AppUtils
                .renderTextBitmap(context, callerName.toUpperCase(), 15.0F, Color.BLACK));

        notificationHeadsUpLayout.setImageViewBitmap(R.id.buttonLeft, AppUtils
                .renderTextBitmap(context, context.getString(R.string.fight).toUpperCase(), 15.0F,
                        context.getColor(R.color.green)));
        // Both buttons use the same receiver and request code 0. They remain separate pending
        // intents because their actions differ, and actions take part in PendingIntent matching.
        Intent buttonIntent = new Intent(context, NotificationHelper.CallButtonsListener.class);
        buttonIntent.setAction("com.example.pokedialer.CALL_ACCEPT");
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationHeadsUpLayout.setOnClickPendingIntent(R.id.buttonLeft, buttonPendingIntent);

        notificationHeadsUpLayout.setImageViewBitmap(R.id.buttonRight, AppUtils
                .renderTextBitmap(context, context.getString(R.string.run).toUpperCase(), 15.0F,
                        context.getColor(R.color.red)));
        buttonIntent = new Intent(context, NotificationHelper.CallButtonsListener.class);
        buttonIntent.setAction("com.example.pokedialer.CALL_DECLINE");
        buttonPendingIntent = PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationHeadsUpLayout.setOnClickPendingIntent(R.id.buttonRight, buttonPendingIntent);

        // Only the heads-up view carries the accept and decline buttons. The standard content view
        // shows just the name.
        builder.setCustomHeadsUpContentView(notificationHeadsUpLayout);
        builder.setCustomContentView(notificationLayout);
        builder.setCategory(Notification.CATEGORY_CALL);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        // Ongoing notifications cannot be dismissed with a swipe.
        builder.setOngoing(true);

        Notification notification;
        if (inCallService != null) {
            notification = builder.build();
            // Id 1 is the foreground notification id, so a later startForeground call with id 1
            // replaces this notification.
            inCallService.startForeground(1, notification);
            return notification;
        }

        // Without a service, nothing is posted and the built notification is discarded.
        return null;
    }

    // Ad View Adapter Listener

}
