/*
 * Drives the customer wallet top-up screen. transfer() types a phone and an amount and presses
 * transfer, after which a lookup dialog, a toast or a further dialog follows, and press() taps a
 * button on the latest dialog. Tests cover a full top-up followed by the agent's lower balance on
 * the home screen, form checks made before any call, creating a missing customer, a picked
 * country, refusals from the server, and an intent prefilled from ride validation. screen is set
 * by open() and must be set before text(), transfer() or toast() rely on it.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;


import com.ixlevex.agent.CodeCue.Activities.MainActivity;
import com.ixlevex.agent.CodeCue.Activities.UserWalletTopUpActivity;
import com.ixlevex.agent.common.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomerTopUpTest extends AppTest {

    private UserWalletTopUpActivity screen;

    private void open(Intent intent) {
        screen = Robolectric.buildActivity(UserWalletTopUpActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the phone and amount and presses transfer. */
    private void transfer(String phone, String amount) {
        ((TextView) screen.findViewById(R.id.phoneNumberInUserWallet)).setText(phone);
        ((TextView) screen.findViewById(R.id.amountInUserWallet)).setText(amount);
        screen.findViewById(R.id.transferMoneyButtonInUserWallet).performClick();
    }

    private static void press(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    /**
     * Top-up results arrive asynchronously, so this polls until the latest toast equals the
     * resource text rather than reading it once.
     */
    private void toast(int stringId) {
        String expected = app.getString(stringId);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void topsUpCustomerAndHomeShowsTheLowerBalance() {
        signIn();
        // With no intent extras nothing is prefilled, and the country code starts as "+967".
        open(null);
        assertEquals("+967", text(R.id.countryCodeInUserWallet));
        transfer("771000001", "1500");
        String confirm = dialogText(R.id.customMessage);
        // Passing the dialog text as the assertion message shows it when one of the three parts is
        // missing.
        assertTrue(confirm, confirm.contains("Ahmed Al-Sanani") && confirm.contains("5000") && confirm.contains("1500"));
        press(R.id.customSureButton);
        toast(R.string.balance_added_successfully);
        assertTrue(screen.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView balance = home.findViewById(R.id.walletAmountInMainActivty);
        // The agent's own wallet on the home screen is read after a reload and is expected to have
        // dropped by the 1500 given.
        waitFor(() -> balance.getText().toString().equals("48500.0"));
    }

    @Test
    public void checksTheFormBeforeAnyCall() {
        signIn();
        open(null);
        // Each failing check gives a toast and stops before any lookup, which the null dialog at
        // the end proves for all three.
        transfer("", "100");
        assertEquals(app.getString(R.string.invalid_mobile), ShadowToast.getTextOfLatestToast());
        transfer("77100", "100");
        assertEquals(app.getString(R.string.validmobile), ShadowToast.getTextOfLatestToast());
        transfer("771000001", "");
        assertEquals(app.getString(R.string.enter_amount), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offersToCreateAMissingCustomerThenTopsUp() {
        signIn();
        open(null);
        transfer("771000009", "200");
        // An unknown number gives a user_not_found dialog; sure creates the account, and the
        // confirmation that follows shows the number twice before the top-up goes ahead.
        assertEquals(app.getString(R.string.user_not_found), dialogText(R.id.customTitle));
        press(R.id.customSureButton);
        toast(R.string.account_created_successfully);
        assertTrue(dialogText(R.id.customMessage).contains("771000009 771000009"));
        press(R.id.customSureButton);
        toast(R.string.balance_added_successfully);
    }

    @Test
    public void pickedCountryIsUsedForTheLookup() {
        signIn();
        open(null);
        // Tapping the code opens the country picker; the chosen code replaces "+967" and is
        // prepended to the number in the lookup.
        screen.findViewById(R.id.countryCodeInUserWallet).performClick();
        pickCountry(screen, "Saudi Arabia");
        assertEquals("+966", text(R.id.countryCodeInUserWallet));
        transfer("771000001", "100");
        assertTrue(dialogText(R.id.customMessage).contains("+966771000001"));
    }

    @Test
    public void refusesWhenTheServerDoes() {
        signIn();
        // Sets the acting agent to id 2 so that its balance, not the default agent's, pays for the
        // 500, and the server answers with out_of_balance.
        SharedHelper.putKey(app, "userId", 2);   // Khaled has 300
        open(null);
        transfer("771000003", "500");
        dialogText(R.id.customMessage);
        press(R.id.customSureButton);
        assertEquals(app.getString(R.string.out_of_balance), dialogText(R.id.customTitle));
        press(R.id.customSureButton);
        transfer("771000003", "20.5");             // not a whole amount: the stub answers "failed"
        dialogText(R.id.customMessage);
        press(R.id.customSureButton);
        toast(R.string.unable_to_add_balance);
        // After the failed top-up the screen stays open, so the agent can try again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void prefilledFromRideValidationAsksMoreThanTheShortfall() {
        signIn();
        Intent intent = new Intent(app, UserWalletTopUpActivity.class)
                .putExtra("isFromUserValidateActivity", true).putExtra("countryCode", "+966")
                .putExtra("phoneNumber", "771000002").putExtra("requiredFares", 700);
        open(intent);
        assertEquals("+966", text(R.id.countryCodeInUserWallet));
        assertEquals("771000002", text(R.id.phoneNumberInUserWallet));
        assertEquals("700", text(R.id.amountInUserWallet));
        // The prefilled amount equals requiredFares 700 and is refused locally, because the amount
        // must be greater than the shortfall; 701 passes and reaches the lookup.
        screen.findViewById(R.id.transferMoneyButtonInUserWallet).performClick();
        assertEquals(app.getString(R.string.enter_greater) + " (700)", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        transfer("771000002", "701");
        assertTrue(dialogText(R.id.customMessage).contains("+966771000002"));
    }
}
