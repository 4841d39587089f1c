/*
 * End-to-end tests of booking a ride from the price-estimate screen against the StubServer. open
 * signs in, grants fine location and waits for the four service types; pick drives a real
 * MapActivity built from the picker intent and feeds its result back; estimate picks both points
 * and a service and waits for the estimate panel; book, bookDialog and ok drive the phone field
 * and the chained confirmation dialogs. Several tests then query the server through APIClient to
 * check what the screen sent or showed.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.essam.simpleplacepicker.MapActivity;
import com.ixlevex.agent.CodeCue.Activities.DispatcherActivity;
import com.ixlevex.agent.CodeCue.Activities.PriceEstimateActivity;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.PriceEstimate;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Request;
import com.ixlevex.agent.common.SharedHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class BookRideTest extends AppTest {

    private PriceEstimateActivity open() {
        signIn();
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PriceEstimateActivity a = Robolectric.buildActivity(PriceEstimateActivity.class).setup().get();
        // Four entries means the service-list reply has arrived and filled the spinner.
        waitFor(() -> ((Spinner) a.findViewById(R.id.serviceDropDownInPriceEstimate)).getCount() == 4);
        return a;
    }

    /** Opens the place picker from the button, fills it in and hands its result back. */
    private static void pick(PriceEstimateActivity a, int button, String lat, String lng, String address) {
        a.findViewById(button).performClick();
        // Takes the intent that the button started for a result, so the picker is built with the
        // same extras.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        MapActivity picker = Robolectric.buildActivity(MapActivity.class, started.intent).setup().get();
        View root = picker.findViewById(android.R.id.content);
        ((EditText) root.findViewWithTag("latitude")).setText(lat);
        ((EditText) root.findViewWithTag("longitude")).setText(lng);
        ((EditText) root.findViewWithTag("address")).setText(address);
        root.findViewWithTag("select").performClick();
        // Hands back whatever result code and intent the picker set, as Android does when it
        // returns.
        shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks both points and the service (Economy, Comfort, Van, Motorbike) and waits for the estimate. */
    private static void estimate(PriceEstimateActivity a, String s, String d, int service, String name) {
        // s and d are lat,lng strings: "15.35,44.2" gives latitude 15.35 and longitude 44.2, and
        // the address is the whole string after From or To.
        pick(a, R.id.addPickUpLocationButton, s.split(",")[0], s.split(",")[1], "From " + s);
        pick(a, R.id.addDropLocationButton, d.split(",")[0], d.split(",")[1], "To " + d);
        Spinner spinner = a.findViewById(R.id.serviceDropDownInPriceEstimate);
        spinner.setSelection(service);
        // Waits until the spinner's shown view carries the name, which also checks which service
        // sits at each index.
        waitFor(() -> ((TextView) spinner.getSelectedView()).getText().toString().equals(name));
        a.findViewById(R.id.doneButtonInPriceEstimate).performClick();
        waitFor(() -> a.findViewById(R.id.infoContainerInPriceEstimate).getVisibility() == View.VISIBLE);
    }

    /** Taps the view and returns the latest toast. */
    private static String tap(PriceEstimateActivity a, int id) {
        a.findViewById(id).performClick();
        // If the tap toasts nothing, this returns an earlier toast, so callers compare against the
        // exact text they expect.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the customer's number, taps book and returns the latest toast. */
    private static String book(PriceEstimateActivity a, String phone) {
        ((EditText) a.findViewById(R.id.phoneNumberInPriceEstimate)).setText(phone);
        return tap(a, R.id.bookRideButtonInPriceEstimate);
    }

    /** Books for the number and returns the dialog's message. */
    private static String bookDialog(PriceEstimateActivity a, String phone) {
        book(a, phone);
        return dialogText(R.id.customMessage);
    }

    /** Taps the dialog's OK button and returns the next dialog's message. */
    private static String ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.customSureButton).performClick();
        return dialogText(R.id.customMessage);
    }

    private static String text(PriceEstimateActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void booksRideForKnownCustomerAndReturnsToDispatcher() throws IOException {
        PriceEstimateActivity a = open();
        estimate(a, "15.35,44.2", "15.4,44.25", 1, "Comfort");
        // Asks the server directly for the same route to check the screen's figures; spinner
        // position 1, Comfort, is service id 2.
        PriceEstimate e = APIClient.getAPIClient().getPricesEstimate("15.35", "44.2", "15.4", "44.25", "2").execute().body();
        assertEquals(String.valueOf(e.estimated_fare), text(a, R.id.estimatedFairInPriceEstimate));
        // The distance is shown with km appended and no space.
        assertEquals(e.distance + "km", text(a, R.id.distanceInPriceEstimate));
        assertEquals(e.time, text(a, R.id.timeInPriceEstimate));

        // The first dialog ends with the known customer's current balance, 5000.0; its OK leads to
        // the sent-to-drivers dialog, and that one's OK goes back to DispatcherActivity.
        assertTrue(bookDialog(a, "771000001").endsWith(app.getString(R.string.current_balance) + " : 5000.0"));
        assertEquals(app.getString(R.string.request_send_to_drivers), ok());
        ShadowDialog.getLatestDialog().findViewById(R.id.customSureButton).performClick();
        Intent back = nextStarted(a);
        assertEquals(DispatcherActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP so going back removes the booking screens above the dispatcher.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The first request listed for agent 1 holds the customer, the chosen service, the pick-up
        // address from the picker and the fare truncated to a whole number, so 1234.7 would become
        // "1234".
        Request r = APIClient.getAPIClient().getRequestsList(1).execute().body().data.get(0);
        assertEquals("Ahmed Al-Sanani", r.user);
        assertEquals("Comfort", r.service_type);
        assertEquals("From 15.35,44.2", r.s_address);
        assertEquals(String.valueOf((long) e.estimated_fare), r.estimated_fare);
    }

    @Test
    public void missingPointsAndPickerWithoutCoordinatesToast() {
        PriceEstimateActivity a = open();
        // With no points chosen, done toasts the pick-up prompt first.
        assertEquals(app.getString(R.string.please_select_pick_up), tap(a, R.id.doneButtonInPriceEstimate));
        // An empty latitude makes the screen reject the pick with an error toast and keep no
        // pick-up point, so done still asks for one.
        pick(a, R.id.addPickUpLocationButton, "", "44.2", "Nowhere");
        assertEquals(app.getString(R.string.load_pick_up_location_error), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.please_select_pick_up), tap(a, R.id.doneButtonInPriceEstimate));
        pick(a, R.id.addPickUpLocationButton, "15.35", "44.2", "Tahrir");
        assertEquals("Tahrir", text(a, R.id.pickupLocationInPriceEstimate));
        // The drop point is checked only once pick-up is set.
        assertEquals(app.getString(R.string.please_select_drop), tap(a, R.id.doneButtonInPriceEstimate));
        pick(a, R.id.addDropLocationButton, "15.4", "", "Nowhere");
        assertEquals(app.getString(R.string.load_drop_location_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingChecksPhoneAgentBalanceAndCreatesMissingCustomer() {
        PriceEstimateActivity a = open();
        estimate(a, "15.35,44.2", "15.4,44.25", 0, "Economy");
        // Empty and too short numbers are refused by toast before any dialog: "" gives
        // invalid_mobile and "12" gives validmobile.
        assertEquals(app.getString(R.string.invalid_mobile), book(a, ""));
        assertEquals(app.getString(R.string.validmobile), book(a, "12"));

        SharedHelper.putKey(app, "walletBalance", "100");
        // With the agent's stored balance at 100, the booking stops at the low-balance dialog.
        assertEquals(app.getString(R.string.agent_balance_low_for_create_ride), bookDialog(a, "771999999"));
        ShadowDialog.getLatestDialog().findViewById(R.id.customSureButton).performClick();

        SharedHelper.putKey(app, "walletBalance", "50000");
        // For an unknown number the dialog names it with the +967 code from signIn, the new
        // account's balance is 0.0, and creating it toasts before the send dialog.
        assertTrue(bookDialog(a, "771999999").contains("(+967771999999)"));
        assertTrue(ok().endsWith(" : 0.0"));
        assertEquals(app.getString(R.string.account_created_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.request_send_to_drivers), ok());
    }

    @Test
    public void aNewPointNeedsANewEstimateAndOfflineEndsTheLoading() {
        PriceEstimateActivity a = open();
        estimate(a, "15.35,44.2", "15.4,44.25", 0, "Economy");
        // Changing a point after an estimate hides the panel, so a new estimate is needed before
        // booking.
        pick(a, R.id.addDropLocationButton, "15.45", "44.3", "To Hadda");
        assertEquals(View.GONE, a.findViewById(R.id.infoContainerInPriceEstimate).getVisibility());

        // With the server stopped the estimate call fails: the network dialog shows and the button
        // row comes back, ending the loading state.
        stub.stop();
        a.findViewById(R.id.doneButtonInPriceEstimate).performClick();
        assertEquals(app.getString(R.string.network_error_message), dialogText(R.id.customMessage));
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonContainerInPriceEstimate).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.customSureButton).performClick();
        // so does the service list's
        Robolectric.buildActivity(PriceEstimateActivity.class).setup();
        assertEquals(app.getString(R.string.network_error_message), dialogText(R.id.customMessage));
    }

    @Test
    public void serverRefusalsShowTheirMessages() {
        // Each estimate succeeds first; the refusal comes from the server's reply to the booking
        // and shows in the dialog after OK.
        PriceEstimateActivity a = open();
        estimate(a, "12.8,45.03", "12.85,45.05", 2, "Van");           // Aden has no van
        bookDialog(a, "771000001");
        assertEquals(app.getString(R.string.no_provide_with_service), ok());
        estimate(a, "13.55,44.0", "13.6,44.05", 0, "Economy");         // Taiz has no drivers
        bookDialog(a, "771000001");
        assertEquals(app.getString(R.string.no_provide_in_zone), ok());
        estimate(a, "14.8,42.95", "14.85,42.9", 0, "Economy");         // in no zone
        bookDialog(a, "771000001");
        assertEquals(app.getString(R.string.no_geo_fencing), ok());
        // For an agent id the server does not know, the dialog shows the server's own text as it
        // is, not a local string.
        SharedHelper.putKey(app, "userId", 99);                      // the server has no such agent
        bookDialog(a, "771000001");
        assertEquals("Agent not found.", ok());
    }
}
