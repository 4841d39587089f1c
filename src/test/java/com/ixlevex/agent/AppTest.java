/*
 * Shared Robolectric base for the app's tests. startStub runs before each test: it starts a
 * StubServer on port 0 so the system picks a free port, points the api.base_url system property at
 * it and takes the application context; stopStub shuts the server down after each test. The static
 * helpers all go through waitFor, which drives the main looper, so callbacks posted by network
 * replies, dialogs and fragments run while the test waits.
 */
package com.ixlevex.agent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.common.countrypicker.Country;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.StubServer;

/**
 * Base of the app's tests: a fresh stub back end on a free loopback port for each test, the app's
 * base URL setting pointed at it, and helpers that wait on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer stub;
    protected Context app;

    @Before
    public void startStub() {
        stub = StubServer.start(0);
        // This must be set before a test builds any screen that reads api.base_url.
        System.setProperty("api.base_url", stub.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * Runs the main looper, moving its clock on 10 ms a turn, until the condition holds; fails
     * after 10 s of real time.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // idleFor runs due main-looper tasks and moves the looper clock on, so delayed posts
            // fire; the real sleep gives worker threads, such as HTTP calls to the server, time to
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            // The deadline is in wall time, so a condition that never holds fails after about ten
            // seconds whatever the looper clock reads.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in seed agent 1 (Fatima, +967 777000001) the way the OTP screen stores a session. */
    protected void signIn() {
        // Keys and value types as the screens read them: userId as a number and the rest as
        // strings, including the wallet balance that the booking tests overwrite to test a low
        // balance.
        SharedHelper.putKey(app, "loggedIn", "true");
        SharedHelper.putKey(app, "userId", 1);
        SharedHelper.putKey(app, "userName", "Fatima Al-Hamdani");
        SharedHelper.putKey(app, "countryCode", "+967");
        SharedHelper.putKey(app, "phoneNumber", "777000001");
        SharedHelper.putKey(app, "walletBalance", "50000.0");
    }

    /** Waits until the activity starts another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        // peek only looks, so the awaited intent is still there for getNextStartedActivity, which
        // takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a dialog other than a progress dialog and returns the text of the given view. */
    protected static String dialogText(int viewId) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(viewId) != null;
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(viewId)).getText().toString();
    }

    /** Picks the named country in the screen's open country picker. */
    protected static void pickCountry(AppCompatActivity screen, String name) {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER") != null);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        ListView list = picker.getDialog().findViewById(R.id.countryPickerList);
        int i = 0;
        while (!((Country) list.getItemAtPosition(i)).getName().equals(name)) i++;
        // performItemClick with a null view still calls the list's item listener with position i.
        list.performItemClick(null, i, i);
    }

    protected static String waitForToast() {
        // Waits for any toast, so an earlier toast from the same test also satisfies it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
