/*
 * Tests the fleet vehicle screen against the stub back end. listed() waits for its three rows, and
 * choose() checks one row, submits it and returns the toast. A successful choice stores
 * fleet_vehicle_id and closes the screen, while a refused one leaves it open with nothing stored.
 * The second test shares the stub's assignments between two agents and clears the app preferences
 * between their sign-ins.
 */
package com.ixlevex.agent;

import static com.ixlevex.agent.ChangePasswordTest.signInWithToken;
import static com.ixlevex.agent.ChangePasswordTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlevex.agent.CodeCue.Activities.MainActivity;
import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.ui.activity.fleet.VehiclesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VehiclesTest extends AppTest {

    /**
     * Three drawn rows show that the list request has answered; with any other count waitFor keeps
     * polling.
     */
    private static VehiclesActivity listed() {
        VehiclesActivity a = Robolectric.buildActivity(VehiclesActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.vehicle_rv)).getChildCount() == 3);
        return a;
    }

    /**
     * Each row is itself a RadioButton, so child i of the list is the row. getChildAt counts only
     * laid-out children, which covers all three here.
     */
    private static RadioButton row(VehiclesActivity a, int i) {
        return (RadioButton) ((RecyclerView) a.findViewById(R.id.vehicle_rv)).getChildAt(i);
    }

    /** Chooses the row and submits; the call goes out behind the loading dialog. */
    private static String choose(VehiclesActivity a, int i) {
        // Clears earlier toasts, so the toast read afterwards belongs to this submit.
        ShadowToast.reset();
        tap(row(a, i));
        a.findViewById(R.id.btnSubmit).performClick();
        // Checked right after the click, before the reply is handled, so the dialog must be up
        // while the call is in flight.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String toast = waitForToast();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return toast;
    }

    @Test
    public void choosesAVehicleThatHomesLogoutOffersToHandOver() throws Exception {
        signInWithToken(this, "777000001");
        VehiclesActivity a = listed();
        // A row reads plate, an en dash, then model and year.
        assertEquals("SAN-1-23456 – Hyundai Accent 2017", row(a, 1).getText().toString());
        tap(row(a, 1));
        assertTrue(row(a, 1).isChecked());
        // Checking one row unchecks the others, so only one vehicle can be chosen.
        assertFalse(row(a, 0).isChecked());
        assertEquals("Vehicle assigned successfully.", choose(a, 1));
        assertTrue(a.isFinishing());
        // Choosing the second row stores the id "2".
        assertEquals("2", SharedHelper.getKey(app, "fleet_vehicle_id"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a vehicle stored, logout first asks about handing it over.
        home.findViewById(R.id.logout_button_in_main).performClick();
        assertEquals("Are you sure want to handover this vehicle?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noChoiceOrAVehicleTakenByAnotherAgentIsRefused() throws Exception {
        signInWithToken(this, "777000002");
        // The other agent takes row 0 first, so the stub counts that vehicle as taken when
        // 777000001 asks for it.
        assertEquals("Vehicle assigned successfully.", choose(listed(), 0));

        // Clearing the preferences drops the first agent's session and vehicle id before the
        // second sign-in.
        SharedHelper.clearSharedPreferences(app);
        signInWithToken(this, "777000001");
        VehiclesActivity a = listed();
        // Submitting with no row checked is refused with the choose-vehicle string.
        tap(a.findViewById(R.id.btnSubmit));
        assertEquals(a.getString(R.string.mvp_choose_vehicle), ShadowToast.getTextOfLatestToast());
        assertEquals("The vehicle SAN-1-12345 is assigned to another agent.", choose(a, 0));
        assertFalse(a.isFinishing());
        // A refusal stores nothing, and a missing key reads back as an empty string.
        assertEquals("", SharedHelper.getKey(app, "fleet_vehicle_id"));
    }
}
