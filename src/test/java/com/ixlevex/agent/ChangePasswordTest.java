/*
 * Exercises the change-password screen against the app's API client. signInWithToken logs an agent
 * in through login and OTP verification and stores the returned access token, then change() builds
 * the screen, fills its three fields and taps submit. The first test changes the password and
 * checks that the old one is refused afterwards; the second checks each local field error and that
 * no loading dialog was ever shown. offMain, signInWithToken and tap are static and
 * package-visible, so other tests in the package can call them.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.Api.ApiCalls;
import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.ui.activity.change_password.ChangePasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class ChangePasswordTest extends AppTest {

    /** Runs a blocking call off the main thread and returns its result. */
    static <T> T offMain(Callable<T> call) throws Exception {
        // get() blocks the test until the call finishes and rethrows any failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Signs the agent with that mobile in through the stub's login and OTP, keeping its access token. */
    static void signInWithToken(AppTest test, String mobile) throws Exception {
        test.signIn();
        ApiCalls api = APIClient.getAPIClient();
        // Login has to come before verifyOtp, because the code passed in is read back as the last
        // OTP issued for this country code and mobile.
        offMain(() -> api.agentLogin("+967", mobile, "dev", "", "android").execute());
        // Reads data.access_token from the verified body; an empty body would throw
        // NullPointerException here rather than leave the token unset.
        String token = offMain(() -> api.verifyOtp("+967", mobile, "", test.stub.lastOtp("+967", mobile))
                .execute().body().data.access_token);
        SharedHelper.putKey(test.app, "access_token", token);
    }

    /** Taps a view and lets the looper run, so the binding's debounce lets the next tap through. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChangePasswordActivity change(String current, String password, String confirm) {
        // Every attempt builds a new activity, so only what the server and SharedHelper keep
        // carries over from one attempt to the next.
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.txtCurrentPassword)).setText(current);
        ((EditText) a.findViewById(R.id.txtNewPassword)).setText(password);
        ((EditText) a.findViewById(R.id.txtConfirmPassword)).setText(confirm);
        tap(a.findViewById(R.id.btnChangePassword));
        return a;
    }

    @Test
    public void changesThePasswordThenTheOldOneIsRefused() throws Exception {
        signInWithToken(this, "777000001");
        // The current password is accepted, and after this the server holds secret99 for this
        // agent.
        ChangePasswordActivity a = change("agent123", "secret99", "secret99");
        assertEquals("Password changed successfully.", waitForToast());
        assertTrue(a.isFinishing());

        // Drops the success toast so the next toast read can only be the answer to the second
        // attempt.
        ShadowToast.reset();
        // The same old password is now wrong on the server, so the error comes back and the
        // activity stays open.
        a = change("agent123", "other77", "other77");
        assertEquals("The old password is incorrect.", waitForToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyOrMismatchedFieldsAreMarkedAndNothingIsSent() throws Exception {
        signInWithToken(this, "777000001");
        // Each case gets one check further than the one before (current empty, new empty, confirm
        // empty, then a mismatch), and each error lands on the field named in the assertion.
        ChangePasswordActivity a = change("", "secret99", "secret99");
        assertEquals(a.getString(R.string.mvp_enter_current_password),
                ((EditText) a.findViewById(R.id.txtCurrentPassword)).getError().toString());
        a = change("agent123", "", "");
        assertEquals(a.getString(R.string.mvp_enter_new_password),
                ((EditText) a.findViewById(R.id.txtNewPassword)).getError().toString());
        a = change("agent123", "secret99", "");
        assertEquals(a.getString(R.string.mvp_enter_confirm_password),
                ((EditText) a.findViewById(R.id.txtConfirmPassword)).getError().toString());
        // The two passwords differ only in their last character, and the mismatch is reported on
        // the confirm field.
        a = change("agent123", "secret99", "secret98");
        assertEquals(a.getString(R.string.mvp_password_mismatch),
                ((EditText) a.findViewById(R.id.txtConfirmPassword)).getError().toString());
        // no request went out behind a loading dialog
        assertNull(ShadowDialog.getLatestDialog());
    }
}
