/*
 * Walks the agent sign-in flow: splash stores the device id and token and opens phone login, login
 * sends the country code and number, OTP verification stores the session, and a second login from
 * the same device skips the OTP. Other tests cover local number checks, server and network errors,
 * the SIM-based country code and the picker, and OTP length, a wrong code and resend. Each screen
 * is built from the intent the previous one started, so extras such as countryCode and phoneNumber
 * travel as they do in the app.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlevex.agent.CodeCue.Activities.MainActivity;
import com.ixlevex.agent.CodeCue.Activities.OtpVerificationActivity;
import com.ixlevex.agent.CodeCue.Activities.PhoneLoginActivity;
import com.ixlevex.agent.CodeCue.Activities.SplashActivity;
import com.ixlevex.agent.common.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.philio.pinentry.PinEntryView;

public class SignInTest extends AppTest {

    private static final String PHONE = "777000001";

    private static void tryLogin(PhoneLoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.phoneNumberInPhoneLogin)).setText(phone);
        login.findViewById(R.id.nextInPhoneLogin).performClick();
    }

    private static void submitOtp(OtpVerificationActivity otp, String code) {
        ((PinEntryView) otp.findViewById(R.id.pinEnterInOtpVerification)).setText(code);
        otp.findViewById(R.id.submitInOtpVerification).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the class name of the started intent's target.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Closes the shown dialog with its OK button and returns its title. */
    private static String closeDialog() {
        // The title is read before the click because the OK button dismisses the dialog.
        String title = dialogText(R.id.customTitle);
        ShadowDialog.getLatestDialog().findViewById(R.id.customSureButton).performClick();
        return title;
    }

    @Test
    public void signsInFromSplashWithOtpThenAgainWithoutOne() {
        // A fixed ANDROID_ID lets the test check that splash stores it under "device_id" in the
        // FCM preferences.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertOpens(PhoneLoginActivity.class, next);
        assertEquals("a1b2c3d4", SharedHelper.getKeyFCM(app, "device_id"));
        // The device token arrives asynchronously, so the test polls until it is non-empty.
        waitFor(() -> !SharedHelper.getKeyFCM(app, "device_token").isEmpty());

        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, next).setup().get();
        assertEquals("+967", text(login, R.id.countryCodeInPhoneLogin));
        tryLogin(login, PHONE);
        next = nextStarted(login);
        assertOpens(OtpVerificationActivity.class, next);
        assertEquals("+967", next.getStringExtra("countryCode"));
        assertEquals(PHONE, next.getStringExtra("phoneNumber"));

        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, next).setup().get();
        // lastOtp returns the code the server issued for this number, so the correct code is
        // submitted.
        submitOtp(otp, stub.lastOtp("+967", PHONE));
        assertOpens(MainActivity.class, nextStarted(otp));
        assertEquals("true", SharedHelper.getKey(app, "loggedIn"));
        assertFalse(SharedHelper.getKey(app, "access_token").isEmpty());
        assertFalse(SharedHelper.getKey(app, "refresh_token").isEmpty());
        assertEquals(1, SharedHelper.getIntKey(app, "userId"));
        assertEquals("Fatima Al-Hamdani", SharedHelper.getKey(app, "userName"));
        // A verified OTP leaves both tokens, user id 1, the name and a balance of 50000.0 in
        // preferences.
        assertEquals("50000.0", SharedHelper.getKey(app, "walletBalance"));

        // The stub trusts the device token the OTP was verified with: login sends the same one
        // and is let in at once.
        SharedHelper.clearSharedPreferences(app);
        login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        tryLogin(login, PHONE);
        assertOpens(MainActivity.class, nextStarted(login));
        assertEquals("true", SharedHelper.getKey(app, "loggedIn"));
        assertEquals(PHONE, SharedHelper.getKey(app, "phoneNumber"));
        assertEquals(1, SharedHelper.getIntKey(app, "userId"));
        assertFalse(SharedHelper.getKey(app, "access_token").isEmpty());
    }

    @Test
    public void loginRejectsBadNumbersAndShowsEachError() {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // A blank number fails the first check and a dashed one the second; neither reaches the
        // server, so no dialog appears.
        tryLogin(login, " ");
        assertEquals(app.getString(R.string.invalid_mobile), ShadowToast.getTextOfLatestToast());
        tryLogin(login, "777-000-001");
        assertEquals(app.getString(R.string.validmobile), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // an answer other than 422: no such endpoint (404) under another base path
        System.setProperty("api.base_url", stub.baseUrl() + "old/");
        tryLogin(login, PHONE);
        // The 404 from the wrong path maps to the unknown-error title.
        assertEquals(app.getString(R.string.unknown_error), closeDialog());

        System.setProperty("api.base_url", stub.baseUrl());
        // With the server stopped the request fails to connect, the network-error dialog shows,
        // and no screen starts.
        stub.stop();
        tryLogin(login, PHONE);
        assertEquals(app.getString(R.string.network_error), closeDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void countryComesFromSimAndPickerChangesTheCodeSent() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("sa");
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        assertEquals("+966", text(login, R.id.countryCodeInPhoneLogin));
        // no agent has this number in Saudi Arabia (a 422 from the stub)
        tryLogin(login, PHONE);
        // The message ends with the number as sent, +966 followed by the digits, which confirms
        // the SIM-based code reached the server.
        assertTrue(dialogText(R.id.customMessage).endsWith("(+966" + PHONE + ")."));
        assertEquals(app.getString(R.string.user_not_found), closeDialog());

        login.findViewById(R.id.flagImageInPhoneLogin).performClick();
        // After Yemen is picked, the same number is found and OTP opens.
        pickCountry(login, "Yemen");
        assertEquals("+967", text(login, R.id.countryCodeInPhoneLogin));
        tryLogin(login, PHONE);
        assertOpens(OtpVerificationActivity.class, nextStarted(login));
    }

    @Test
    public void otpNeedsFourDigitsRejectsAWrongOneAndResends() {
        Intent start = new Intent(app, OtpVerificationActivity.class)
                .putExtra("countryCode", "+967").putExtra("phoneNumber", PHONE);
        OtpVerificationActivity otp = Robolectric.buildActivity(OtpVerificationActivity.class, start).setup().get();
        // Opening the screen issues no code; only resend asks the server for one.
        assertNull(stub.lastOtp("+967", PHONE));
        otp.findViewById(R.id.resendOtpInOtpVerification).performClick();
        waitFor(() -> stub.lastOtp("+967", PHONE) != null);

        // Three digits fail the local length check with a toast.
        submitOtp(otp, "123");
        assertEquals(app.getString(R.string.invalid_otp), ShadowToast.getTextOfLatestToast());
        // A four-digit code that differs from the issued one (2222 if the code is 1111, else 1111)
        // reaches the server and gets the wrong-OTP dialog, leaving "loggedIn" empty.
        submitOtp(otp, stub.lastOtp("+967", PHONE).equals("1111") ? "2222" : "1111");
        assertEquals(app.getString(R.string.wrong_otp), closeDialog());
        assertTrue(SharedHelper.getKey(app, "loggedIn").isEmpty());
    }
}
