package app.incall;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.zenbetix.pokedialer.R;

import e.g.b.b.h.a.zv2;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfig {
    public static final e.g.d.i0.g remoteConfig;
    public static final RemoteConfig instance = new RemoteConfig();

    static {
        e.g.d.d firebaseApp = e.g.d.d.c();
        firebaseApp.a();
        e.g.d.i0.g config = firebaseApp.g_2.a(e.g.d.i0.p_2.class).b("firebase");
        e.g.d.i0.l_2.b settingsBuilder = new e.g.d.i0.l_2.b();
        e.g.d.i0.l_2 settings = new e.g.d.i0.l_2(settingsBuilder, null);
        zv2.c(config.c, new e.g.d.i0.e_2(config, settings));
        Context context = config.a;
        // Reads the key/value entries of the defaults XML
        HashMap<String, String> defaults = new HashMap<>();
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
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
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
            }
        } catch (XmlPullParserException | IOException ex) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", ex);
        }
        e.g.d.i0.r.f_2 defaultConfigs = null;
        try {
            new JSONObject();
            defaultConfigs = new e.g.d.i0.r.f_2(new JSONObject(defaults), e.g.d.i0.r.f_2.a, new JSONArray(),
                    new JSONObject());
        } catch (JSONException ex) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", ex);
            zv2.e(null);
        }
        if (defaultConfigs != null) {
            config.f.c(defaultConfigs).q(e.g.d.i0.f_2.a);
        }
        remoteConfig = config;
    }

    public final long getMaxDailyCoinGain() {
        return remoteConfig.c("coin_gain_max_daily");
    }
}
