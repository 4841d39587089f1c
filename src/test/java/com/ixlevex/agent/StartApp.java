/*
 * Walks by hand the route a user would take: splash, then phone login and OTP when a phone is
 * given. It prints each screen reached. Each activity is built from the Intent the previous one
 * started, so any extras it carries reach the next screen.
 */
package com.ixlevex.agent;

import android.content.Intent;
import android.widget.EditText;

import com.ixlevex.agent.CodeCue.Activities.OtpVerificationActivity;
import com.ixlevex.agent.CodeCue.Activities.PhoneLoginActivity;
import com.ixlevex.agent.CodeCue.Activities.SplashActivity;

import me.philio.pinentry.PinEntryView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test suite): brings up the stub back end and the app
 * under Robolectric, starts SplashActivity and prints each screen it reaches. With -Dphone=NUMBER
 * (a seed agent's, +967) it signs in with the OTP that the stub printed and goes on to home.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("Stub back end on " + stub.baseUrl());
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        System.out.println("Screen reached: " + next.getComponent().getShortClassName());
        // With no phone property the default is empty, and the run stops after the first screen.
        String phone = System.getProperty("phone", "");
        if (phone.isEmpty()) return;

        // Building from next hands the login screen the Intent the splash started.
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumberInPhoneLogin)).setText(phone);
        login.findViewById(R.id.nextInPhoneLogin).performClick();
        next = nextStarted(login);
        System.out.println("Screen reached: " + next.getComponent().getShortClassName());
        // If login went anywhere but the OTP screen there is no code to enter, so the run ends
        // there.
        if (!next.getComponent().getClassName().equals(OtpVerificationActivity.class.getName())) return;

        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, next).setup().get();
        // The stub keys each code by country code and number, so the +967 prefix here must match
        // what the login screen sent.
        String code = stub.lastOtp("+967", phone);
        System.out.println("Entering the OTP the stub printed: " + code);
        ((PinEntryView) otp.findViewById(R.id.pinEnterInOtpVerification)).setText(code);
        otp.findViewById(R.id.submitInOtpVerification).performClick();
        next = nextStarted(otp);
        System.out.println("Screen reached: " + next.getComponent().getShortClassName());
    }
}
