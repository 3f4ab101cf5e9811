/*
 * On class load, gets the default Firebase app and its Remote Config. It applies default settings,
 * parses the defaults XML resource into a key/value map and registers that map as the defaults.
 * Loading the class therefore needs Firebase to be initialised already, because
 * FirebaseApp.getInstance throws when no default app exists. Both instance fields point to the
 * same object. getMaxDailyCoinGain reads a single long value.
 */
package app.incall;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.zenbetix.pokedialer.R;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfig {
    public static final FirebaseRemoteConfig remoteConfig;
    public static final RemoteConfig instance = new RemoteConfig();
    public static final RemoteConfig INSTANCE = instance;

    static {
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Applies the settings asynchronously, with no wait for them to take effect.
        config.setConfigSettingsAsync(settingsBuilder.build());
        Context context = firebaseApp.getApplicationContext();
        // Reads the key/value entries of the defaults XML
        HashMap<String, Object> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_default);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // Works as a small state machine. A start tag records its name, text inside key or
                // value is stored, and the end of an entry commits the pair. Any end tag clears
                // the tag, so whitespace between elements is ignored. For example, an entry
                // holding one key and one value adds one map item with the value as a string.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            // An entry missing its key or value is skipped with a warning. Both
                            // fields reset either way, so no value leaks into the next entry.
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        if (tag.equals("key")) {
                            key = xml.getText();
                        } else if (tag.equals("value")) {
                            value = xml.getText();
                        } else {
                            Log.w("FirebaseRemoteConfig",
                                    "Encountered an unexpected tag while parsing the defaults XML.");
                        }
                    }
                }
                xml.close();
            }
        } catch (XmlPullParserException | IOException ex) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", ex);
        }
        // Registration is asynchronous, so reads made right after class load may not see these
        // defaults yet.
        config.setDefaultsAsync(defaults);
        remoteConfig = config;
    }

    /**
     * Returns the active value, otherwise the default, otherwise Firebase's 0 for longs. A 0 cap
     * makes CoinGainTask reject any gain.
     */
    public static long getMaxDailyCoinGain() {
        return remoteConfig.getLong("coin_gain_max_daily");
    }
}
