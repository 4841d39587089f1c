/*
 * Exercises the profile screen against the `stub` server: loading the fields, choosing a picture
 * and an issue date, saving, following links and showing server error messages. `signInWithToken`
 * from ChangePasswordTest is used where the screen needs an access token the server accepts; plain
 * signIn leads to a token error. `offMain` runs blocking API reads away from the main thread to
 * check what the server actually stored.
 */
package com.ixlevex.agent;

import static com.ixlevex.agent.ChangePasswordTest.offMain;
import static com.ixlevex.agent.ChangePasswordTest.signInWithToken;
import static com.ixlevex.agent.ChangePasswordTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ixlevex.agent.data.network.APIClient;
import com.ixlevex.agent.data.network.model.UserAgent;
import com.ixlevex.agent.ui.activity.change_password.ChangePasswordActivity;
import com.ixlevex.agent.ui.activity.fleet.VehiclesActivity;
import com.ixlevex.agent.ui.activity.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.net.URL;

public class ProfileTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ProfileActivity loaded() {
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The fields fill in only after the profile reply, and a non-empty referral code marks
        // that point.
        waitFor(() -> !text(a, R.id.txtreferralcode).isEmpty());
        return a;
    }

    @Test
    public void loadsEditsAndSavesTheProfileWithAPicture() throws Exception {
        signInWithToken(this, "777000001");
        ProfileActivity a = loaded();
        int[] ids = {R.id.txtFirstName, R.id.txtLastName, R.id.txtPhoneNumber, R.id.txtEmail, R.id.txt_issue_place,
                R.id.txt_issued_date, R.id.emergency_mobile1, R.id.txtreferralcode, R.id.txtRating};
        StringBuilder shown = new StringBuilder();
        // The nine fields are joined with '|' so one assertion checks them all; an empty field
        // would show up as two bars in a row.
        for (int id : ids) shown.append(text(a, id)).append('|');
        assertEquals("Fatima|Al-Hamdani|777000001|fatima.agent@example.com|Sana'a|2021-03-14|733000001|AGT1001|4.75|",
                shown.toString());

        tap(a.findViewById(R.id.imgProfile));
        // Tapping the picture starts an image content picker that waits for a result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // The content resolver serves these five bytes for the picked URI, so they are what the
        // screen reads and uploads.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(picture));
        // Delivering RESULT_OK with the URI plays the user's choice of image back to the screen.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        tap(a.findViewById(R.id.txt_issued_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 0 appears as 01 in the field.
        picker.updateDate(2020, 0, 5);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2020-01-05", text(a, R.id.txt_issued_date));

        ((TextView) a.findViewById(R.id.txtFirstName)).setText("Fatma");
        tap(a.findViewById(R.id.btnSave));
        assertEquals(a.getString(R.string.mvp_profile_saved), waitForToast());
        // Reading the profile back through the API shows that the new first name and issue date
        // reached the server.
        UserAgent saved = offMain(() -> APIClient.getAPIClient().getProfile().blockingFirst());
        assertEquals("Fatma 2020-01-05", saved.getFirstName() + " " + saved.getIssueDate());
        // The server's picture path is appended to the base URL and downloaded; the bytes must
        // match the ones picked.
        assertArrayEquals(picture, offMain(() -> new URL(stub.baseUrl() + saved.getPicture()).openStream().readAllBytes()));
    }

    @Test
    public void linksOpenChangePasswordAndVehiclesAndShareTheReferralCode() throws Exception {
        signInWithToken(this, "777000001");
        ProfileActivity a = loaded();
        tap(a.findViewById(R.id.lblChangePassword));
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // no vehicle yet: the fleet row shows empty and still opens the vehicles
        assertTrue(a.findViewById(R.id.fleet_layout).isShown());
        assertEquals("", text(a, R.id.fleet));
        tap(a.findViewById(R.id.fleet_layout));
        assertEquals(VehiclesActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The code label and the share icon both start a chooser that wraps an ACTION_SEND intent,
        // whose text embeds the referral code.
        for (int id : new int[]{R.id.txtreferralcode, R.id.imgShare}) {
            tap(a.findViewById(id));
            Intent share = nextStarted(a).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(a.getString(R.string.mvp_share_referral, "AGT1001"), share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void errorsShowTheServersMessage() throws Exception {
        // Without a usable token the profile load fails, and the server's "token_invalid" message
        // is shown as a toast.
        signIn();
        Robolectric.buildActivity(ProfileActivity.class).setup();
        assertEquals("token_invalid", waitForToast());

        // Toasts are reset so that waitForToast sees only the save error.
        ShadowToast.reset();
        signInWithToken(this, "777000001");
        ProfileActivity a = loaded();
        ((TextView) a.findViewById(R.id.txtEmail)).setText("khaled.agent@example.com");
        tap(a.findViewById(R.id.btnSave));
        assertEquals("The email has already been taken.", waitForToast());
        assertEquals("fatima.agent@example.com",
                offMain(() -> APIClient.getAPIClient().getProfile().blockingFirst()).getEmail());
    }
}
