/*
 * Tests the dispatcher screen, which lists an agent's ride requests under pending and done tabs.
 * sendRequest creates requests through the API client, and the stub then accepts or starts some of
 * them so that each one lands in a known tab. rows() flattens the visible list rows into text,
 * which the tests compare after the asynchronous loads. The tests open a pending request, switch
 * tabs, refresh, start a new booking and check the empty text, including after the screen was
 * stopped while it was loading.
 */
package com.ixlevex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlevex.agent.CodeCue.Activities.DispatcherActivity;
import com.ixlevex.agent.CodeCue.Activities.PriceEstimateActivity;
import com.ixlevex.agent.CodeCue.Activities.RequestDetailViewActivity;
import com.ixlevex.agent.CodeCue.Api.APIClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class DispatcherTest extends AppTest {

    /** Sends a ride request of agent 1 for a customer from Sana'a, as the estimate screen does. */
    static void sendRequest(int userId, String to) throws IOException {
        // Asserting code "200" stops the test at a failed send rather than later at a list
        // mismatch; only the user id and the drop name vary between calls.
        assertEquals("200", APIClient.getAPIClient().sendRequestToDriver("15.35", "44.2", "15.4", "44.25", "1", "1",
                "0", "0", String.valueOf(userId), "Tahrir", to).execute().body().code);
    }

    /** The rows the list shows, as "status|customer|drop;". */
    private static String rows(DispatcherActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerViewInDispatcherActivity);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[]{R.id.requestStatus, R.id.generatedByName, R.id.zoneName})
                b.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.zoneName ? ';' : '|');
        }
        return b.toString();
    }

    @Test
    public void listsRequestsByTabOpensPendingOnesAndStartsBooking() throws IOException {
        signIn();
        sendRequest(1, "To 1");          // cancelled by the agent -> done
        sendRequest(2, "To 2");          // a driver is on the way -> pending
        sendRequest(3, "To 3");          // still open -> pending
        sendRequest(1, "To 4");          // the ride started -> done
        // Requests get ids 1 to 4 in the order they were sent, as the cancel, accept and startRide
        // calls rely on.
        assertEquals("200", APIClient.getAPIClient().cancelRequest(1, 1).execute().body().code);
        stub.accept(2, 1);
        stub.accept(4, 2);
        stub.startRide(4);

        DispatcherActivity a = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        // Both tabs list requests by descending id: 3 before 2 here, and 4 before 1 in done.
        String pending = app.getString(R.string.request_not_accepted) + "|Omar Bin Said|To 3;"
                + app.getString(R.string.driver_arriving) + "|Mona Saleh|To 2;";
        waitFor(() -> rows(a).equals(pending));

        RecyclerView list = a.findViewById(R.id.recyclerViewInDispatcherActivity);
        list.getChildAt(0).performClick();
        Intent details = nextStarted(a);
        assertEquals(RequestDetailViewActivity.class.getName(), details.getComponent().getClassName());
        // Tapping the first pending row opens the details of request 3.
        assertEquals(3, details.getIntExtra("requestId", 0));

        a.findViewById(R.id.doneButtonInDispatcherActivity).performClick();
        // The status text of the started ride is not fixed, so it is matched with [^;]*.
        waitFor(() -> rows(a).matches("[^;]*\\|Ahmed Al-Sanani\\|To 4;"
                + app.getString(R.string.you_canceled_request) + "\\|Ahmed Al-Sanani\\|To 1;"));
        list.getChildAt(0).performClick();
        shadowOf(a.getMainLooper()).idle();
        // Tapping a done row starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // a swipe reloads the list
        sendRequest(1, "To 5");
        stub.accept(5, 1);
        stub.startRide(5);
        // Calls onRefresh directly, as a swipe would; the wait ends once request 5 heads the done
        // tab, the tab holds three items and the spinner has stopped.
        a.onRefresh();
        SwipeRefreshLayout swipe = a.findViewById(R.id.refreshInDispatcherActivity);
        waitFor(() -> rows(a).matches("[^;]*\\|To 5;.*") && list.getAdapter().getItemCount() == 3
                && !swipe.isRefreshing());

        a.findViewById(R.id.add_ride_fb).performClick();
        Intent estimate = nextStarted(a);
        assertEquals(PriceEstimateActivity.class.getName(), estimate.getComponent().getClassName());
        assertEquals(4, estimate.getParcelableArrayListExtra("data").size());
    }

    @Test
    public void agentWithoutRequestsSeesEmptyText() throws IOException {
        signIn();
        // the agent leaves while the list loads (visible() would let it load): back on the screen,
        // no progress is left over it
        ActivityController<DispatcherActivity> screen = Robolectric.buildActivity(DispatcherActivity.class)
                .create().start().resume().pause().stop();
        DispatcherActivity a = screen.get();
        TextView empty = a.findViewById(R.id.noDataFoundTextInDispatcherActivity);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        screen.restart().start().resume().visible();
        // After the restart, no dialog from the interrupted load is left showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.recyclerViewInDispatcherActivity).getVisibility());

        // a pending tab with only done requests shows it too
        sendRequest(1, "To 1");
        APIClient.getAPIClient().cancelRequest(1, 1).execute();
        a.onRefresh();
        a.findViewById(R.id.doneButtonInDispatcherActivity).performClick();
        // The refreshed done tab holds the cancelled request, so the empty text is hidden; the
        // pending tab has nothing, so it shows again over the invisible list.
        waitFor(() -> empty.getVisibility() == View.GONE);
        a.findViewById(R.id.pendingButtonInDispatcherActivity).performClick();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.recyclerViewInDispatcherActivity).getVisibility());
    }
}
