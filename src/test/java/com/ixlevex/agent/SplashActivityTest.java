package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;

import com.ixlevex.agent.CodeCue.Activities.MainActivity;
import com.ixlevex.agent.CodeCue.Activities.PhoneLoginActivity;
import com.ixlevex.agent.CodeCue.Activities.SplashActivity;
import com.ixlevex.agent.common.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

    @Test
    public void opensLoginWhenSignedOutAndHomeWhenSignedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // the push token is kept where login and OTP read it
        waitFor(() -> !SharedHelper.getKeyFCM(app, "device_token").isEmpty());

        signIn();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
