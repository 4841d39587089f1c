/*
 * Checks that choosing a language in settings restarts the app at the splash screen, and that
 * screens built afterwards use that locale's strings and label. `choose` builds SettingsActivity
 * again itself because the splash intent is only recorded, not run.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixlevex.agent.CodeCue.Activities.SettingsActivity;
import com.ixlevex.agent.CodeCue.Activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTest {

    /** Chooses the list item in the language dialog and returns the screen built after the restart. */
    private static SettingsActivity choose(SettingsActivity settings, int item) {
        settings.findViewById(R.id.language).performClick();
        // Item 1 of the language list is Arabic and item 0 English, as the assertions that follow
        // show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        assertEquals(SplashActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void arabicRestartsAtSplashInArabicAndEnglishGoesBack() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Before any choice, strings resolve in English.
        assertEquals("Settings", settings.getString(R.string.settings));

        settings = choose(settings, 1);
        assertEquals("الإعدادات", settings.getString(R.string.settings));
        assertEquals("العربية", ((TextView) settings.findViewById(R.id.language)).getText().toString());

        settings = choose(settings, 0);
        assertEquals("Settings", settings.getString(R.string.settings));
        assertEquals("English", ((TextView) settings.findViewById(R.id.language)).getText().toString());
    }
}
