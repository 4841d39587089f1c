/*
 * Agent profile screen: onCreate shows the progress dialog and asks the presenter for the profile,
 * which onSuccess copies into the fields and the picture. onViewClicked routes taps to the picture
 * picker, the issue-date picker, saving, the change-password screen and sharing the referral code.
 * A picked picture stays in pictureUri until saveProfile sends it with the text fields as one
 * multipart update; onSuccessUser then clears it and refills the fields from the reply.
 */
package com.ixlevex.agent.ui.activity.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.R;
import com.ixlevex.agent.base.BaseActivity;
import com.ixlevex.agent.data.network.model.UserAgent;
import com.ixlevex.agent.ui.activity.change_password.ChangePasswordActivity;
import com.ixlevex.agent.ui.activity.fleet.VehiclesActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import butterknife.ButterKnife;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

public class ProfileActivity extends BaseActivity implements ProfileIView {

    /**
     * Request code that ties the gallery result in onActivityResult to the picker opened from
     * imgProfile.
     */
    private static final int PICK_PICTURE = 1;

    ImageView imgProfile;
    EditText txtFirstName;
    EditText txtLastName;
    EditText txtPhoneNumber;
    EditText txtEmail;
    EditText txtIssuePlace;
    TextView txtIssuedDate;
    Button btnSave;
    TextView lblChangePassword;
    EditText emergencyMobile1;
    EditText emergencyMobile2;
    LinearLayout fleetLayout;
    EditText fleet;
    TextView mTxtreferralcode;
    TextView mTxtRating;
    ImageView mImageShare;

    private final ProfilePresenter<ProfileIView> presenter = new ProfilePresenter<>();
    /**
     * The picture picked since the last save, sent with the next one; null when none.
     */
    private Uri pictureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        // The fleet row opens VehiclesActivity; this screen shows the assigned vehicle's id only
        // from the profile replies handled in onSuccess.
        fleetLayout.setOnClickListener(view -> startActivity(new Intent(this, VehiclesActivity.class)));
        presenter.attachView(this);
        showLoading();
        presenter.getProfile();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgProfile:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
                break;
            case R.id.txt_issued_date:
                Calendar today = Calendar.getInstance();
                // The dialog opens on today; its months start at 0, hence month + 1, so the third
                // month and fifth day give yyyy-03-05, and the English locale keeps the digits
                // ASCII.
                new DatePickerDialog(this, (picker, year, month, day) -> txtIssuedDate.setText(
                        String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day)),
                        today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btnSave:
                saveProfile();
                break;
            case R.id.lblChangePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            // Both the code label and the share icon send the same text through a chooser.
            case R.id.txtreferralcode:
            case R.id.imgShare:
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.mvp_share_referral, mTxtreferralcode.getText()));
                startActivity(Intent.createChooser(share, getString(R.string.mvp_share)));
                break;
        }
    }

    /**
     * Sends every text field as a part, with the picked picture's bytes as the "picture" part.
     */
    private void saveProfile() {
        // keys and fields are parallel arrays: the part named at index i carries the text of the
        // view at index i, so both must keep the same order and length.
        String[] keys = {"first_name", "last_name", "email", "mobile", "issue_place", "issue_date", "mobile2", "mobile3"};
        TextView[] fields = {txtFirstName, txtLastName, txtEmail, txtPhoneNumber, txtIssuePlace, txtIssuedDate,
                emergencyMobile1, emergencyMobile2};
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            // Every field is sent, an empty one as an empty text/plain part.
            map.put(keys[i], RequestBody.create(MediaType.parse("text/plain"), fields[i].getText().toString()));
        }
        MultipartBody.Part picture = null;
        if (pictureUri != null) {
            // The picture is read whole into memory and the stream is closed by
            // try-with-resources; a read failure goes to onError and nothing is sent, leaving
            // pictureUri set so a later save can try again.
            try (InputStream in = getContentResolver().openInputStream(pictureUri)) {
                picture = MultipartBody.Part.createFormData("picture", "picture.jpg",
                        RequestBody.create(MediaType.parse("image/*"), Okio.buffer(Okio.source(in)).readByteArray()));
            } catch (IOException e) {
                onError(e);
                return;
            }
        }
        showLoading();
        // picture is null when nothing has been picked since the last save.
        presenter.profileUpdate(map, picture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results with no URI are ignored; a new pick
        // replaces the previous one before any save.
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            pictureUri = data.getData();
            Glide.with(this).load(pictureUri).into(imgProfile);
        }
    }

    @Override
    public void onSuccess(UserAgent profile) {
        hideLoading();
        txtFirstName.setText(profile.getFirstName());
        txtLastName.setText(profile.getLastName());
        txtPhoneNumber.setText(profile.getMobile());
        txtEmail.setText(profile.getEmail());
        txtIssuePlace.setText(profile.getIssuePlace());
        txtIssuedDate.setText(profile.getIssueDate());
        emergencyMobile1.setText(profile.getMobile2());
        emergencyMobile2.setText(profile.getMobile3());
        mTxtreferralcode.setText(profile.getReferralCode());
        mTxtRating.setText(profile.getRating());
        Integer fleetVehicle = profile.getFleetVehicleId();
        // With no assigned vehicle the fleet field is left blank rather than showing null.
        fleet.setText(fleetVehicle == null ? "" : String.valueOf(fleetVehicle));
        String picture = profile.getPicture();
        // A missing or empty picture leaves the current image alone; a relative path such as
        // uploads/a.jpg is appended to APIClient.baseUrl(), while anything starting with http,
        // https included, is loaded unchanged.
        if (picture != null && !picture.isEmpty()) {
            // The server gives the picture's path relative to its base URL.
            Glide.with(this).load(picture.startsWith("http") ? picture : APIClient.baseUrl() + picture)
                    .placeholder(R.drawable.user).into(imgProfile);
        }
    }

    @Override
    public void onSuccessUser(UserAgent profile) {
        // Clearing pictureUri first means a later save with no new pick sends no picture part.
        pictureUri = null;
        Toast.makeText(this, R.string.mvp_profile_saved, Toast.LENGTH_SHORT).show();
        onSuccess(profile);
    }
}
