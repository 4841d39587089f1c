/*
 * Covers the agent's customer flows: checking a customer's phone and balance before booking a
 * ride, and creating a customer account. validate() opens the check screen with a trip in its
 * intent extras; next() and tap() then drive the phone field and the stacked custom dialogs,
 * returning the text of the dialog or toast that follows. submit() fills the account form and
 * returns the error on one field. Results are checked on screen and again by calling the API
 * client afterwards.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixlevex.agent.CodeCue.Activities.CreateUserAccountActivity;
import com.ixlevex.agent.CodeCue.Activities.DispatcherActivity;
import com.ixlevex.agent.CodeCue.Activities.UserWalletTopUpActivity;
import com.ixlevex.agent.CodeCue.Activities.ValidateUserForRideActivity;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class CustomerAccountTest extends AppTest {

    /** The customer check of a trip from Tahrir, Sana'a, by Economy for the given fare. */
    private ValidateUserForRideActivity validate(int fare) {
        signIn();
        // Only the fare varies between tests; the screen weighs it against the customer's balance,
        // so 1000 against 5000 books the ride and 1500 against 0 or 1200 offers a top-up.
        Intent trip = new Intent(app, ValidateUserForRideActivity.class)
                .putExtra("pickUpLatitude", 15.35).putExtra("pickUpLongitude", 44.2)
                .putExtra("dropLatitude", 15.4).putExtra("dropLongitude", 44.25)
                .putExtra("serviceType", 1).putExtra("estimatedDistance", 8).putExtra("estimatedFare", fare);
        return Robolectric.buildActivity(ValidateUserForRideActivity.class, trip).setup().get();
    }

    private static void enter(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the number, taps next and, when a dialog is expected, returns its message. */
    private static String next(ValidateUserForRideActivity a, String phone, boolean dialog) {
        enter(a, R.id.phoneNumberInValidateUser, phone);
        a.findViewById(R.id.nextBtnInValidateUser).performClick();
        // When a local check fails no dialog opens, and the latest toast is returned instead.
        return dialog ? dialogText(R.id.customMessage) : ShadowToast.getTextOfLatestToast();
    }

    /** Taps one of the dialog's buttons and, when another dialog follows, returns its message. */
    private static String tap(int button, boolean dialog) {
        // Always acts on the latest dialog, so calls must follow the order in which the dialogs
        // open.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return dialog ? dialogText(R.id.customMessage) : null;
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // A field without an error gives null, which callers assert on to show that no local check
        // failed.
        return e == null ? null : e.toString();
    }

    @Test
    public void knownCustomerWithEnoughBalanceIsBooked() throws IOException {
        ValidateUserForRideActivity a = validate(1000);
        String confirm = next(a, "771000001", true);
        // The message holds the full number (country code plus typed digits) and ends with the
        // balance printed as a double, 5000.0.
        assertTrue(confirm.contains("+967771000001") && confirm.endsWith(" : 5000.0"));
        // The first sure books the ride and opens the sent-to-drivers dialog; the second closes it
        // and opens DispatcherActivity.
        assertEquals(app.getString(R.string.request_send_to_drivers), tap(R.id.customSureButton, true));
        tap(R.id.customSureButton, false);
        assertEquals(DispatcherActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // Reads the first request on page 1 back from the server to check that the customer, the
        // fare 1000 as "1000" and the distance 8 as "8.0" were stored.
        Request r = APIClient.getAPIClient().getRequestsList(1).execute().body().data.get(0);
        assertEquals("Ahmed Al-Sanani", r.user);
        assertEquals("1000", r.estimated_fare);
        assertEquals("8.0", r.distance);
    }

    @Test
    public void missingCustomerIsCreatedAndShortBalanceOffersTopUp() {
        ValidateUserForRideActivity a = validate(1500);
        // An empty number and a two-digit number each give their own toast, with no dialog and no
        // lookup.
        assertEquals(app.getString(R.string.invalid_mobile), next(a, "", false));
        assertEquals(app.getString(R.string.validmobile), next(a, "12", false));

        // An unknown number opens a dialog naming it in parentheses; sure creates the account, and
        // the next dialog compares the new balance 0 with the fare 1500.
        assertTrue(next(a, "771999999", true).contains("(+967771999999)"));
        assertEquals(app.getString(R.string.add_balance_msg_1) + 0 + app.getString(R.string.add_balance_msg_2) + 1500
                + app.getString(R.string.add_balance_msg_3), tap(R.id.customSureButton, true));
        assertEquals(app.getString(R.string.account_created_successfully), ShadowToast.getTextOfLatestToast());
        tap(R.id.customCancelButton, false);
        // Cancelling the top-up offer starts no other screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        next(a, "771000003", true);                         // Omar has 1200
        tap(R.id.customSureButton, false);
        // The shortfall is passed on: fare 1500 minus balance 1200 gives requiredFares 300,
        // together with the country code, the local number and the flag marking where the screen
        // was opened from.
        Intent topUp = nextStarted(a);
        assertEquals(UserWalletTopUpActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals(300, topUp.getIntExtra("requiredFares", 0));
        assertEquals("+967", topUp.getStringExtra("countryCode"));
        assertEquals("771000003", topUp.getStringExtra("phoneNumber"));
        assertTrue(topUp.getBooleanExtra("isFromUserValidateActivity", false));
    }

    @Test
    public void createsAccountAndReturnsThePhone() throws IOException {
        Intent start = new Intent(app, CreateUserAccountActivity.class)
                .putExtra("countryCode", "+967").putExtra("phoneNumber", "771234567");
        CreateUserAccountActivity a = Robolectric.buildActivity(CreateUserAccountActivity.class, start).setup().get();
        assertEquals("771234567", ((EditText) a.findViewById(R.id.phoneNumberInCreateUserAccount)).getText().toString());
        submit(a, "Salem", "Qasem", "salem@example.com", "771234567", R.id.phoneNumberInCreateUserAccount);
        // Creation is asynchronous, so the test waits for finish before reading the result:
        // RESULT_OK, accountCreated and the joined number "+967771234567".
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getBooleanExtra("accountCreated", false));
        assertEquals("+967771234567", result.getStringExtra("phoneNumber"));
        // doesUserExist answering "success" shows that the server now holds the new customer.
        assertEquals("success", APIClient.getAPIClient().doesUserExist("+967", "771234567").execute().body().status);
    }

    /** Fills the form, taps create and returns the error shown on the given field. */
    private static String submit(CreateUserAccountActivity a, String first, String last, String email, String phone, int field) {
        enter(a, R.id.firstNameInCreateUserAccount, first);
        enter(a, R.id.lastNameInCreateUserAccount, last);
        enter(a, R.id.emailInCreateUserAccount, email);
        enter(a, R.id.phoneNumberInCreateUserAccount, phone);
        a.findViewById(R.id.createAccountButtonInCreateUserAccount).performClick();
        // Reads the error right after the click, so it only sees local checks; server errors
        // arrive later and need waitFor.
        return error(a, field);
    }

    @Test
    public void fieldChecksAndServerErrorsShowOnTheirFields() {
        // started without a country code
        CreateUserAccountActivity a = Robolectric.buildActivity(CreateUserAccountActivity.class).setup().get();
        // The checks run in the order first name, email, last name, phone, country code, and each
        // case passes the earlier ones; a first name of only a space still counts as missing.
        assertEquals("Please enter a first name.", submit(a, " ", "", "", "", R.id.firstNameInCreateUserAccount));
        assertEquals("Please enter a valid email.", submit(a, "Salem", "", "s@ex", "", R.id.emailInCreateUserAccount));
        assertEquals("Please enter a last name.", submit(a, "Salem", "", "ahmed@example.com", "", R.id.lastNameInCreateUserAccount));
        assertEquals("Please enter a valid phone number.",
                submit(a, "Salem", "Qasem", "ahmed@example.com", "77-1", R.id.phoneNumberInCreateUserAccount));
        // With no countryCode extra, a valid phone still fails, and the country-code message is
        // shown on the phone field.
        assertEquals("Please select a country dail code.",
                submit(a, "Salem", "Qasem", "ahmed@example.com", "771000001", R.id.phoneNumberInCreateUserAccount));

        // with one, the server finds the email and the mobile taken
        CreateUserAccountActivity b = Robolectric.buildActivity(CreateUserAccountActivity.class,
                new Intent(app, CreateUserAccountActivity.class).putExtra("countryCode", "+967")).setup().get();
        // Null means every local check passed and the request was sent; the server's field errors
        // appear later, so the test waits for them.
        assertNull(submit(b, "Salem", "Qasem", "ahmed@example.com", "771000001", R.id.phoneNumberInCreateUserAccount));
        waitFor(() -> error(b, R.id.phoneNumberInCreateUserAccount) != null);
        assertEquals("The email has already been taken.", error(b, R.id.emailInCreateUserAccount));
        assertEquals("The mobile has already been taken.", error(b, R.id.phoneNumberInCreateUserAccount));
        // The server's general message is shown as a toast, and the form stays open for
        // correction.
        assertEquals("The given data was invalid.", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
    }
}
