/*
 * Drives the driver wallet top-up screen: each test signs in, builds the screen, fills the phone
 * and amount through `transfer`, and checks the toast, dialog or finishing state that follows.
 * `screen` holds the activity from the latest `open`, so the view helpers only work after `open`
 * has run.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.widget.TextView;


import com.ixlevex.agent.CodeCue.Activities.ProviderWalletTopUpActivity;
import com.ixlevex.agent.common.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DriverTopUpTest extends AppTest {

    private ProviderWalletTopUpActivity screen;

    private void open() {
        // setup() takes the activity through create, start and resume, so its views and country
        // code are ready before any read.
        screen = Robolectric.buildActivity(ProviderWalletTopUpActivity.class).setup().get();
    }

    private String countryCode() {
        return ((TextView) screen.findViewById(R.id.countryCodeInProviderWallet)).getText().toString();
    }

    /** Types the phone and amount and presses transfer. */
    private void transfer(String phone, String amount) {
        ((TextView) screen.findViewById(R.id.phoneNumberInProviderWallet)).setText(phone);
        ((TextView) screen.findViewById(R.id.amountInProviderWallet)).setText(amount);
        // The click runs the screen's own checks and any server call; the caller inspects the
        // outcome afterwards.
        screen.findViewById(R.id.transferMoneyButtonInProviderWallet).performClick();
    }

    @Test
    public void topsUpADriverAndLeaves() {
        signIn();
        open();
        // With no SIM country set, the screen starts on +967.
        assertEquals("+967", countryCode());
        transfer("772000002", "1000");
        String done = app.getString(R.string.balance_added_successfully);
        // The success toast comes only after the server answers, so the test polls for it instead
        // of asserting at once.
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checksTheFormBeforeAnyCall() {
        signIn();
        open();
        // An empty phone, a five-digit phone and an empty amount each give their own toast; no
        // dialog afterwards shows that none of them reached the server.
        transfer("", "100");
        assertEquals(app.getString(R.string.invalid_mobile), ShadowToast.getTextOfLatestToast());
        transfer("77200", "100");
        assertEquals(app.getString(R.string.validmobile), ShadowToast.getTextOfLatestToast());
        transfer("772000001", "");
        assertEquals(app.getString(R.string.enter_amount), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void simCountryThenPickedCountryAndAnUnknownNumberDialog() {
        signIn();
        // A SIM country of "sa" makes the screen open on +966. Picking Oman switches it to +968,
        // and a number not registered under that code gets the invalid-phone dialog.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("sa");
        open();
        assertEquals("+966", countryCode());
        screen.findViewById(R.id.flagImageInProviderWallet).performClick();
        pickCountry(screen, "Oman");
        assertEquals("+968", countryCode());
        transfer("772000001", "100");   // a Yemeni driver's number
        assertEquals(app.getString(R.string.invalid_phone_error), dialogText(R.id.customTitle));
    }

    @Test
    public void agentWithTooLittleBalanceIsToldSo() {
        signIn();
        // User id 2 has a balance of 300, so 301 is one over; the screen shows the out-of-balance
        // dialog and stays open.
        SharedHelper.putKey(app, "userId", 2);   // Khaled has 300
        open();
        transfer("772000003", "301");
        assertEquals(app.getString(R.string.out_of_balance), dialogText(R.id.customTitle));
        assertFalse(screen.isFinishing());
    }
}
