/*
 * Second step of phone login: takes the phone number and country code from the launching intent,
 * accepts a PIN of at least four characters, and sends it with the device token for verification.
 * When the status contains "success", it saves the session (tokens, id, name, wallet balance,
 * loggedIn flag) to SharedHelper and replaces the whole task with MainActivity. Any other outcome
 * shows a dialog. The resend link repeats the login request and shows a spinner in place of the
 * link until the call returns.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.LoginResponseModels.LoginResponseModel;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.OtpVerificationResponseModels.OtpVerificationResponseModel;
import com.ixlevex.agent.CodeCue.Dialogs.MyCustomDialog;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.SharedHelper;

import me.philio.pinentry.PinEntryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationActivity extends AppCompatActivity {

    TextView otpDescriptionView, resendOtpView;
    Button submitButton;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    PinEntryView pinEntryView;
    /**
     * Read from the launching intent's extras in initializeViews and sent with both the resend and
     * the verify requests. They are saved to preferences only after a successful verification.
     */
    String phoneNumber, countryCode;

    private void dismissProcessDialog() {
        // The isShowing check makes the call safe to repeat. progressDialog must already exist,
        // which initializeViews ensures through initializeDialog.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initializeDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    private void initializeViews() {
        otpDescriptionView = findViewById(R.id.otpDescriptionInOtpVerification);
        pinEntryView = findViewById(R.id.pinEnterInOtpVerification);
        resendOtpView = findViewById(R.id.resendOtpInOtpVerification);
        submitButton = findViewById(R.id.submitInOtpVerification);
        progressBar = findViewById(R.id.progressBarInOtpVerification);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        countryCode = getIntent().getStringExtra("countryCode");
        // The shown number is the country code followed by the phone number, for example "+1" and
        // "5551234" give "+15551234".
        otpDescriptionView.setText(getString(R.string.otp_sent_to_your_, countryCode + phoneNumber));
        initializeDialog();
    }

    private void resendOtp() {
        resendOtpView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Resending repeats the login call with the device id and token stored for push messaging
        // and the platform string "android".
        Call<LoginResponseModel> call = APIClient.getAPIClient().agentLogin(countryCode, phoneNumber,
                SharedHelper.getKeyFCM(this, "device_id"),
                SharedHelper.getKeyFCM(this, "device_token"), "android");
        call.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                resendOtpView.setVisibility(View.VISIBLE);
                t.printStackTrace();
                showCallExceptionDialog();
            }

            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                // The response body is ignored. Any HTTP result, success or error, just brings the
                // resend link back.
                progressBar.setVisibility(View.INVISIBLE);
                resendOtpView.setVisibility(View.VISIBLE);
            }
        });
    }


    private void setOnClickListeners() {
        submitButton.setOnClickListener(view -> {
            // Rejects empty input and anything shorter than four characters after trimming. For
            // example, "12 " trims to "12" and is rejected. verifyOtp sends the trimmed text.
            if (pinEntryView.getText().toString().isEmpty() || pinEntryView.getText().toString().trim().length() < 4) {
                Toast.makeText(OtpVerificationActivity.this, getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show();
            } else {
                verifyOtp();
            }
        });
        resendOtpView.setOnClickListener(view -> resendOtp());
    }

    private void showCallExceptionDialog() {
        MyCustomDialog callExceptionDialog = new MyCustomDialog(this, R.style.CustomAlertDialogStyle);
        callExceptionDialog.setTitle(getString(R.string.network_error))
                .setMessage(getString(R.string.network_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    private void showWrongOtpDialog() {
        MyCustomDialog myCustomDialog = new MyCustomDialog(this, R.style.CustomAlertDialogStyle);
        myCustomDialog.setTitle(getString(R.string.wrong_otp))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    private void showProcessDialog() {
        // The guard keeps a second tap from calling show on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void showUnknownErrorDialog() {
        MyCustomDialog unknownErrorDialog = new MyCustomDialog(this, R.style.CustomAlertDialogStyle);
        unknownErrorDialog.setTitle(getString(R.string.unknown_error))
                .setMessage(getString(R.string.unknown_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    private void verifyOtp() {
        showProcessDialog();
        // Uses the same stored device token as the resend request, along with the trimmed PIN.
        Call<OtpVerificationResponseModel> call = APIClient.getAPIClient().verifyOtp(countryCode,
                phoneNumber, SharedHelper.getKeyFCM(this, "device_token"),
                pinEntryView.getText().toString().trim());
        call.enqueue(new Callback<OtpVerificationResponseModel>() {
            @Override
            public void onResponse(Call<OtpVerificationResponseModel> call, Response<OtpVerificationResponseModel> response) {
                dismissProcessDialog();
                // Three outcomes: a successful body whose status contains "success" logs the user
                // in; a successful body with any other status means a wrong OTP; a failed HTTP
                // code or a null body falls through to the unknown-error dialog.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().status.contains("success")) {
                            SharedHelper.putKey(OtpVerificationActivity.this, "countryCode", countryCode);
                            SharedHelper.putKey(OtpVerificationActivity.this, "phoneNumber", phoneNumber);
                            SharedHelper.putKey(OtpVerificationActivity.this, "access_token", response.body().data.access_token);
                            SharedHelper.putKey(OtpVerificationActivity.this, "refresh_token", response.body().data.refresh_token);
                            SharedHelper.putKey(OtpVerificationActivity.this, "loggedIn", "true");
                            SharedHelper.putKey(OtpVerificationActivity.this, "userId", response.body().data.id);
                            SharedHelper.putKey(OtpVerificationActivity.this, "userName", response.body().data.name);
                            // The balance is stored as a string. MainActivity shows this value
                            // until its own wallet history fetch replaces it.
                            SharedHelper.putKey(OtpVerificationActivity.this, "walletBalance", String.valueOf(response.body().data.wallet_balance));
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back on the main
                            // screen cannot return to the login screens.
                            startActivity(new Intent(OtpVerificationActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            finish();
                            return;
                        } else {
                            showWrongOtpDialog();
                            return;
                        }
                    }
                }
                showUnknownErrorDialog();
            }

            @Override
            public void onFailure(Call<OtpVerificationResponseModel> call, Throwable t) {
                // A network failure closes the progress dialog before the error dialog appears,
                // and the PIN is kept so the user can try again.
                dismissProcessDialog();
                t.printStackTrace();
                showCallExceptionDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        // Views and the progress dialog must exist before setOnClickListeners attaches handlers
        // that use them.
        initializeViews();
        setOnClickListeners();
    }

}
