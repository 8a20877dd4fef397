// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: there is no server, so its values come from setServerValues.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Remote values with defaults: fetch puts the server's values in the fetched store, activation
 * moves them to the activated store, and a read takes the activated value, else the default.
 */
public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    /** The executor the activation listener runs on. */
    public final Executor executor = Runnable::run;
    /** The fetched values. */
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    /** The activated values. */
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> serverValues = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            // No FirebaseApp is needed here, where the library's getInstance requires one to be
            // initialized first.
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Developer mode only shortens the fetch interval, and every fetch here is a new one. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** Replaces the defaults with the entries of the XML resource (defaultsMap/entry/key, value). */
    public void setDefaults(int resourceId) {
        defaults.clear();
        XmlResourceParser parser = applicationContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlResourceParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        defaults.put(key, value);
                    }
                    tag = null;
                } else if (event == XmlResourceParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Could not read the defaults", ex);
        } finally {
            parser.close();
        }
    }

    /** Sets what the next fetch gets from the (absent) server; only tests call it. */
    public void setServerValues(Map<String, String> values) {
        serverValues = new HashMap<>(values);
    }

    /** Fetches the server's values into the fetched store with a new fetch time. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored, so each call stores the values again, where the
        // library reuses a fetch younger than that age.
        fetchedConfigsCache.put(new ConfigContainer(new HashMap<>(serverValues), new Date()));
        // The task is already complete on return, where the library's completes only once the
        // server answers.
        return Tasks.forResult(null);
    }

    /**
     * Told when the fetched values are in the activated store: they are now the ones read, so the
     * fetched store is emptied.
     */
    public void clearFetchedConfigs(ConfigContainer activated) {
        fetchedConfigsCache.clear();
    }

    /** True for "true" or "1"; false otherwise and when the key has no value. */
    public boolean getBoolean(String key) {
        String value = getValue(key);
        // Only "true" in any case and "1" count as true, where the library also accepts "t",
        // "yes", "y" and "on".
        return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
    }

    /** The value as a number; 0 when the key has none or it is not a number. */
    public long getLong(String key) {
        String value = getValue(key);
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    private String getValue(String key) {
        ConfigContainer activated = activatedConfigsCache.getBlocking();
        if (activated != null && activated.getConfigs().containsKey(key)) {
            return activated.getConfigs().get(key);
        }
        return defaults.get(key);
    }

    /** The running application, as the real library gets it at start-up. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("No application", ex);
        }
    }
}
