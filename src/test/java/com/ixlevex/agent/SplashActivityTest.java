/*
 * Robolectric checks of where the splash screen sends the user. With no session it starts phone
 * login and stores a push token, and after sign-in it starts home. With location off it waits on
 * the settings prompt, going on after RESULT_OK and closing after RESULT_CANCELED. Each case
 * builds a fresh SplashActivity, because setup() runs its start-up only once per instance.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.ixlevex.agent.CodeCue.Activities.MainActivity;
import com.ixlevex.agent.CodeCue.Activities.PhoneLoginActivity;
import com.ixlevex.agent.CodeCue.Activities.SplashActivity;
import com.ixlevex.agent.common.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    @Test
    public void opensLoginWhenSignedOutAndHomeWhenSignedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The started Intent names its target component, so the class name shows which screen the
        // splash picked.
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // the push token is kept where login and OTP read it
        waitFor(() -> !SharedHelper.getKeyFCM(app, "device_token").isEmpty());

        // The first splash has already started its next screen, so a new instance is needed to see
        // the signed-in route.
        signIn();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void withLocationOffAsksToTurnItOnAndGoesOnOnlyThen() {
        // With location reported off, the settings check fails with a resolution, and the splash
        // answers by making an IntentSender request.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This request's requestCode is kept so the test can answer it through onActivityResult.
        ShadowActivity.IntentSenderRequest ask = shadowOf(splash).getLastIntentSenderRequest();
        // Runs the main looper's tasks that fall due within three seconds, so anything the splash
        // posted has run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // only the location settings screen opens until it answers
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // With an OK answer the flow goes on, and since no one is signed in it reaches phone
        // login.
        shadowOf(splash).callOnActivityResult(ask.requestCode, Activity.RESULT_OK, null);
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // declined: the splash closes
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Location is still off from the first part, so the new splash makes the same request, and
        // this time it is declined.
        shadowOf(splash).callOnActivityResult(shadowOf(splash).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }
}
