/*
 * Keeps a logged-in flag in a private preferences file opened in the constructor; writes use
 * apply(), which updates memory at once and disk asynchronously.
 */
package com.ixlevex.agent.data.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    SharedPreferences preferences;
    public static final String MY_PREFS = "MY_PREFS";
    private static final String IS_LOGGED_IN = "IS_LOGGED_IN";
    public static final String EMAIL = "EMAIL";

    public SharedPrefsHelper(Context context) {
        preferences = context.getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE);
    }



    public void clear() {
        preferences.edit().clear().apply();

    }

    public boolean getLoggedInMode() {
        // Returns false until the flag is first set, and again after clear().
        return preferences.getBoolean(IS_LOGGED_IN, false);
    }

    public void setLoggedInMode(boolean value) {
        preferences.edit().putBoolean(IS_LOGGED_IN, value).apply();
    }

}
