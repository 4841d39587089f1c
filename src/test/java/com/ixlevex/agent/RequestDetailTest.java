/*
 * Tests the request detail screen reached from the dispatcher list: cancelling an open request,
 * showing the driver on the map once the request is accepted, refusing a cancel, and topping up a
 * user whose wallet cannot cover the fare. Requests are created with DispatcherTest.sendRequest
 * and moved through states with `stub.accept`, `arriving` and `arrived`. After each state change a
 * new screen is opened, since a screen shows the status it loaded. `screen` keeps the controller
 * of the latest screen so tests can drive its lifecycle.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.ixlevex.agent.CodeCue.Activities.DispatcherActivity;
import com.ixlevex.agent.CodeCue.Activities.RequestDetailViewActivity;
import com.ixlevex.agent.CodeCue.Api.APIClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class RequestDetailTest extends AppTest {

    private ActivityController<RequestDetailViewActivity> screen;

    /** Opens the newest pending request from the dispatcher and waits for its status. */
    private RequestDetailViewActivity open(int statusRes) {
        // The screen is reached the way a user reaches it: the dispatcher list loads, its first
        // row is clicked, and the started intent builds the detail activity.
        DispatcherActivity d = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        RecyclerView list = d.findViewById(R.id.recyclerViewInDispatcherActivity);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        screen = Robolectric.buildActivity(RequestDetailViewActivity.class, nextStarted(d)).setup();
        RequestDetailViewActivity a = screen.get();
        // The status label comes from the server reply and serves as the point where the screen's
        // data has arrived.
        waitFor(() -> text(a, R.id.requestStatusInRequestDetailsActivity).equals(app.getString(statusRes)));
        return a;
    }

    private static String text(RequestDetailViewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static GoogleMap map(RequestDetailViewActivity a) {
        // getMapAsync hands the map over in a callback, so a one-element array carries it out of
        // the lambda while the test polls.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void openRequestCanBeCancelled() throws IOException {
        signIn();
        DispatcherTest.sendRequest(1, "Hadda");
        RequestDetailViewActivity a = open(R.string.request_not_accepted);
        assertEquals("Tahrir", text(a, R.id.fromInRequestDetailsActivity));
        // after the agent was away, a call shows the progress, and the answer takes it away even
        // while the agent is away again
        screen.pause().stop().restart().start().resume();
        a.findViewById(R.id.cancelRequestButtonInRequestDetailsActivity).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The reply arrives while the screen is stopped, yet the result dialog still shows and the
        // progress dialog is closed.
        screen.pause().stop();
        assertEquals(app.getString(R.string.request_cancelled_successfull), dialogText(R.id.customMessage));
        assertFalse(progress.isShowing());
        screen.restart().start().resume();
        // Confirming the result finishes the screen, and the server records isCancelByAgent as 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.customSureButton).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, APIClient.getAPIClient().getRequestDetails(1).execute().body().data.isCancelByAgent);
    }

    @Test
    public void takenRequestShowsDriverOnMapAndRefusesCancel() throws IOException {
        signIn();
        DispatcherTest.sendRequest(1, "Hadda");
        RequestDetailViewActivity a = open(R.string.request_not_accepted);
        // The server accepts after the screen has loaded, so the button is still shown, and the
        // refusal arrives as a dialog.
        stub.accept(1, 1);
        a.findViewById(R.id.cancelRequestButtonInRequestDetailsActivity).performClick();
        assertEquals(app.getString(R.string.not_able_to_cancel_request), dialogText(R.id.customMessage));

        stub.arriving(1, 15.36, 44.21);
        a = open(R.string.driver_arriving);
        // The camera and the single marker sit on the driver's coordinates, and cancel is hidden
        // while the driver is arriving.
        GoogleMap map = map(a);
        assertEquals(15.36, map.getCameraTarget().latitude, 1e-9);
        assertEquals(44.21, map.getCameraTarget().longitude, 1e-9);
        assertEquals(1, map.getMarkers().size());
        assertEquals(44.21, map.getMarkers().get(0).getPosition().longitude, 1e-9);
        assertEquals("Ali Al-Qadhi", text(a, R.id.providerNameInRequestDetailsActivity));
        assertEquals(View.GONE, a.findViewById(R.id.cancelRequestButtonInRequestDetailsActivity).getVisibility());

        // arrived, and Ahmed's 5000 cover the fare: nothing to add
        stub.arrived(1);
        a = open(R.string.driver_arrived);
        assertEquals(44.21, map(a).getCameraTarget().longitude, 1e-9);
        assertEquals(View.GONE, a.findViewById(R.id.cancelRequestButtonInRequestDetailsActivity).getVisibility());
    }

    @Test
    public void arrivedDriverAndShortBalanceAddsTheShortfall() throws IOException {
        signIn();
        // This user's balance of 1200 is below the fare, so the cancel button becomes add-balance
        // and the shortfall is the shown fare minus 1200.
        DispatcherTest.sendRequest(3, "Hadda");   // Omar, balance 1200
        stub.accept(1, 1);
        stub.arrived(1);
        RequestDetailViewActivity a = open(R.string.driver_arrived);
        double shortfall = Double.parseDouble(text(a, R.id.estimatedFairInRequestDetailsActivity)) - 1200;
        assertTrue(shortfall > 0);
        Button button = a.findViewById(R.id.cancelRequestButtonInRequestDetailsActivity);
        assertEquals(app.getString(R.string.add_balance), button.getText().toString());
        button.performClick();
        // cancelling the top-up leaves nothing over the screen
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelnUserWalletTopUpDialog).performClick();
        // Cancelling the top-up dialog must leave no shown dialog still visible.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // a reply without a fare offers no amount
        String fare = RequestDetailViewActivity.request.estimated_fare;
        // `request` is a static field, so the test can clear the fare the dialog reads and put it
        // back before the real top-up.
        RequestDetailViewActivity.request.estimated_fare = null;
        button.performClick();
        assertEquals("0.0", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.amountInUserWalletTopUpDialog)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelnUserWalletTopUpDialog).performClick();
        RequestDetailViewActivity.request.estimated_fare = fare;
        button.performClick();

        // Polls until the newest dialog is the top-up form, then works on that instance.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.amountInUserWalletTopUpDialog) != null);
        Dialog topUp = ShadowDialog.getLatestDialog();
        EditText amount = topUp.findViewById(R.id.amountInUserWalletTopUpDialog);
        assertEquals(String.valueOf(shortfall), amount.getText().toString());
        // Non-numeric text gets an error as soon as it is typed.
        amount.setText("ten");
        assertEquals("Please enter a valid amount. (Contains only number)", amount.getError().toString());
        amount.setText("10");
        topUp.findViewById(R.id.addBalancelnUserWalletTopUpDialog).performClick();
        // An amount below the shortfall is refused on submit and the dialog stays open: with a
        // fare of 1500, the shortfall 300.0 would make the error read "greater then 300.0".
        assertEquals("Entered amount must be greater then " + shortfall, amount.getError().toString());
        assertTrue(topUp.isShowing());

        // Exactly the shortfall is accepted, so the check lets equality through.
        amount.setText(String.valueOf(shortfall));
        topUp.findViewById(R.id.addBalancelnUserWalletTopUpDialog).performClick();
        assertEquals(app.getString(R.string.balance_added_successfully), waitForToast());
        assertTrue(a.isFinishing());
        // The user's server wallet grows by exactly the amount added.
        assertEquals(1200 + shortfall, APIClient.getAPIClient().doesUserExist("+967", "771000003")
                .execute().body().data.wallet_balance, 1e-9);
    }
}
