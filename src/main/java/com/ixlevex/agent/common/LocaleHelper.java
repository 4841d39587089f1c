/*
 * Saves the language code in its own private preferences file. It then applies a Locale built from
 * that code to the JVM default and to the resources of both the given context and the application.
 * At start, MvpApplication passes the stored code back in, which rewrites the same value and
 * reapplies it.
 */
package com.ixlevex.agent.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the chosen app language ("en" or "ar") and applies it to the resources, so screens
 * created afterwards show that language's strings. The choice has its own preferences file, so
 * logout does not reset it.
 */
public class LocaleHelper {

    private static final String PREFS = "Locale";
    private static final String LANGUAGE = "language";

    /**
     * The stored language code, "en" when none was chosen.
     */
    public static String getLanguage(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(LANGUAGE, "en");
    }

    /**
     * Stores the language and applies it to this context and to the application.
     */
    public static void setLocale(Context context, String language) {
        // apply() writes to disk in the background, but getLanguage sees the new value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        // An activity's resources and the application's can be separate objects; updating only one
        // would leave the other in the old language.
        update(context.getApplicationContext().getResources(), locale);
    }

    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // The layout direction follows the locale, so "ar" turns layouts right-to-left.
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
