/*
 * Static wrappers over two private SharedPreferences files. Every put uses apply(), so it returns
 * at once and is saved in the background. Every get supplies a default, so a missing key never
 * yields null unless the caller passes null as the default.
 */
package com.ixlevex.agent.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app. The session lives in one preferences file, which logout clears. The
 * push token and device id live in a second file, so they outlive a session.
 */
public class SharedHelper {

    private static final String SESSION_PREFS = "Cache";
    private static final String FCM_PREFS = "FCM_Cache";

    private static SharedPreferences session(Context context) {
        return context.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences fcm(Context context) {
        return context.getSharedPreferences(FCM_PREFS, Context.MODE_PRIVATE);
    }

    public static void putKey(Context context, String key, String value) {
        session(context).edit().putString(key, value).apply();
    }

    /**
     * Preferences keep the stored type, so reading an int key with getKey throws
     * ClassCastException, and the reverse does too.
     */
    public static void putKey(Context context, String key, int value) {
        session(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String getKey(Context context, String key) {
        return getKey(context, key, "");
    }

    /**
     * The default is returned only when the key is absent; a stored empty string comes back as
     * empty.
     */
    public static String getKey(Context context, String key, String defaultValue) {
        return session(context).getString(key, defaultValue);
    }

    /**
     * Returns 0 when the key was never stored.
     */
    public static int getIntKey(Context context, String key) {
        return session(context).getInt(key, 0);
    }

    /**
     * Clears the session only. The push token store is left as it is.
     */
    public static void clearSharedPreferences(Context context) {
        // The network client reads access_token from this file, so after this call it sends
        // "Bearer " with nothing after it.
        session(context).edit().clear().apply();
    }

    public static void putKeyFCM(Context context, String key, String value) {
        fcm(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String getKeyFCM(Context context, String key) {
        return fcm(context).getString(key, "");
    }
}
