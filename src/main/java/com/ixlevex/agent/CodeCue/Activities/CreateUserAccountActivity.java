/*
 * Collects a new user's name, email and phone, checks them, and posts them with random device
 * values to create an account, handing the dial code and number back to the caller on success.
 * onCreate sets up the views, fills in the dial code and number from the starting intent, and
 * hooks the button to validateAndCreateUserAccount, which then calls createUserAccount. The
 * countryCode field is set only by setCountryCodeInitialData. It gates validation and is also sent
 * in the request and the result. A progress dialog the user can't cancel covers the request, and
 * both callbacks dismiss it before showing any toast or dialog.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.CreateUserAccountResponse;
import com.ixlevex.agent.CodeCue.Dialogs.MyCustomDialog;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.CommonValidation;
import com.ixlevex.agent.common.countrypicker.Country;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Meant to be started for a result: on success it finishes with RESULT_OK plus ACCOUNT_CREATED and
 * PHONE_NUMBER extras, and on any other outcome it stays open.
 */
public class CreateUserAccountActivity extends AppCompatActivity {

    /**
     * Extra keys: COUNTRY_CODE and PHONE_NUMBER are read from the starting intent, and
     * ACCOUNT_CREATED and PHONE_NUMBER are written to the result intent.
     */
    public static final String ACCOUNT_CREATED = "accountCreated";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String PHONE_NUMBER = "phoneNumber";
    Button createAccountButton;
    EditText emailInput, firstNameInput, lastNameInput, phoneNumberInput;
    ProgressDialog processDialog;
    ImageView flagImage;
    TextView countryCodeText;
    /**
     * The selected dial code. It stays empty unless the starting intent's COUNTRY_CODE matches a
     * known country, and an empty value stops validation before any request is sent.
     */
    String countryCode = "";

    /**
     * Reads the form again, shows the progress dialog and enqueues the create call. enqueue is
     * asynchronous, so this returns before any reply and the callbacks below handle the outcome.
     */
    private void createUserAccount() {
        showProcessDialog();

        String deviceType = "android";
        // deviceToken and deviceId are two separate 11-character random strings, so each attempt
        // sends new values.
        String deviceToken = getRandomString();

        String loginBy = "manual";

        String email = emailInput.getText().toString().trim();
        String mobile = phoneNumberInput.getText().toString().trim();
        String firstName = firstNameInput.getText().toString();
        String lastName = lastNameInput.getText().toString();
        String deviceId = getRandomString();
        String emergencyContact = phoneNumberInput.getText().toString();

        String password = mobile+firstName;

        APIClient.getAPIClient()
                .createUserAccount(
                        deviceType,
                        deviceToken,
                        loginBy,
                        email,
                        countryCode,
                        mobile,
                        firstName,
                        lastName,
                        password,
                        deviceId,
                        emergencyContact)
                .enqueue(new Callback<CreateUserAccountResponse>() {
                    @Override
                    public void onResponse(Call<CreateUserAccountResponse> call, Response<CreateUserAccountResponse> response) {
                        dismissProcessDialog();

                        if (response.isSuccessful()) {

                            if (response.body() != null) {

                                // Both checks are substring matches on the body's status and code
                                // fields, and the account counts as created only when both hold.
                                if (response.body().status.contains("success") && response.body().code.contains("200")) {

                                    Toast.makeText(CreateUserAccountActivity.this, response.body().message, Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent();
                                    intent.putExtra(ACCOUNT_CREATED, true);
                                    // The returned number is the dial code followed directly by
                                    // the trimmed field, e.g. countryCode "+1" and field " 5550100
                                    // " give "+15550100".
                                    intent.putExtra(PHONE_NUMBER, countryCode+phoneNumberInput.getText().toString().trim());
                                    setResult(RESULT_OK, intent);
                                    finish();

                                }
                                // A body whose status or code doesn't match also stops here, with
                                // the progress dialog already dismissed and no message shown.
                                return;

                            }

                        } else {

                            // A 422 reply carries validation errors in its error body. Any other
                            // failing code falls through to the unknown-error dialog.
                            if (response.code() == 422) {

                                if (response.errorBody() != null) {

                                    try {

                                        // Reading the error body can throw, and so can a body that
                                        // isn't JSON. Both are caught below and lead to the retry
                                        // dialog.
                                        JSONObject errorJsonObject = new JSONObject(response.errorBody().string());

                                        // Field errors go onto the matching inputs, and the
                                        // message, if present, is shown as a toast. A parsed body
                                        // with neither key returns with nothing shown.
                                        if (errorJsonObject.has("errors")) {
                                            handleErrors(errorJsonObject.getJSONObject("errors"));
                                        }

                                        if (errorJsonObject.has("message")) {
                                            Toast.makeText(CreateUserAccountActivity.this,
                                                    errorJsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                        }
                                        return;

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                // Reached when the 422 reply has no error body or parsing it
                                // failed. This dialog offers a retry.
                                showUnableToCreateAccountDialog();
                                return;

                            }

                        }

                        // Reached for a successful reply with a null body, or for a failing reply
                        // whose code isn't 422.
                        showUnknownErrorDialog();
                    }

                    @Override
                    public void onFailure(Call<CreateUserAccountResponse> call, Throwable t) {
                        // Runs when no HTTP reply was obtained, such as on a network error. The
                        // progress dialog is closed before the network-error dialog appears.
                        dismissProcessDialog();

                        t.printStackTrace();
                        showCallExceptionDialog();
                    }
                });
    }

    /**
     * The isShowing guard makes this harmless when the dialog was never shown or is already
     * closed.
     */
    private void dismissProcessDialog() {
        if (processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    /**
     * Builds an 11-character string of digits and ASCII letters, drawing each position
     * independently from 62 equally likely cases.
     */
    private String getRandomString() {

        // SecureRandom is used because the result is sent as the device token and id.
        Random rand = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        int len=11;

        for(int i=0;i<len;i++){
            String chStr;

            // Values 0 to 9 give the matching digit, and from 10 on the letters alternate lower
            // then upper case: 10 gives "a", 11 "A", 13 "B" and 61 "Z".
            switch ( rand.nextInt(62) ) {
                default: chStr = "09aAzZ"; break;
                case 0: chStr = "0"; break;
                case 1: chStr = "1"; break;
                case 2: chStr = "2"; break;
                case 3: chStr = "3"; break;
                case 4: chStr = "4"; break;
                case 5: chStr = "5"; break;
                case 6: chStr = "6"; break;
                case 7: chStr = "7"; break;
                case 8: chStr = "8"; break;
                case 9: chStr = "9"; break;
                case 10: chStr = "a"; break;
                case 11: chStr = "A"; break;
                case 12: chStr = "b"; break;
                case 13: chStr = "B"; break;
                case 14: chStr = "c"; break;
                case 15: chStr = "C"; break;
                case 16: chStr = "d"; break;
                case 17: chStr = "D"; break;
                case 18: chStr = "e"; break;
                case 19: chStr = "E"; break;
                case 20: chStr = "f"; break;
                case 21: chStr = "F"; break;
                case 22: chStr = "g"; break;
                case 23: chStr = "G"; break;
                case 24: chStr = "h"; break;
                case 25: chStr = "H"; break;
                case 26: chStr = "i"; break;
                case 27: chStr = "I"; break;
                case 28: chStr = "j"; break;
                case 29: chStr = "J"; break;
                case 30: chStr = "k"; break;
                case 31: chStr = "K"; break;
                case 32: chStr = "l"; break;
                case 33: chStr = "L"; break;
                case 34: chStr = "m"; break;
                case 35: chStr = "M"; break;
                case 36: chStr = "n"; break;
                case 37: chStr = "N"; break;
                case 38: chStr = "o"; break;
                case 39: chStr = "O"; break;
                case 40: chStr = "p"; break;
                case 41: chStr = "P"; break;
                case 42: chStr = "q"; break;
                case 43: chStr = "Q"; break;
                case 44: chStr = "r"; break;
                case 45: chStr = "R"; break;
                case 46: chStr = "s"; break;
                case 47: chStr = "S"; break;
                case 48: chStr = "t"; break;
                case 49: chStr = "T"; break;
                case 50: chStr = "u"; break;
                case 51: chStr = "U"; break;
                case 52: chStr = "v"; break;
                case 53: chStr = "V"; break;
                case 54: chStr = "w"; break;
                case 55: chStr = "W"; break;
                case 56: chStr = "x"; break;
                case 57: chStr = "X"; break;
                case 58: chStr = "y"; break;
                case 59: chStr = "Y"; break;
                case 60: chStr = "z"; break;
                case 61: chStr = "Z"; break;
            }

            sb.append(chStr);

        }

        return sb.toString();
    }

    /**
     * Puts the first server message for the email and mobile keys onto those inputs. Any other key
     * in the object is ignored.
     */
    private void handleErrors(JSONObject errorsJsonObject) {

        if (errorsJsonObject.has("email")) {
            // Each field has its own try, so if one field's value is an empty array or not an
            // array, the read throws but the other field is still handled.
            try {
                emailInput.setError(errorsJsonObject.getJSONArray("email").getString(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (errorsJsonObject.has("mobile")) {
            try {
                phoneNumberInput.setError(errorsJsonObject.getJSONArray("mobile").getString(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Built once during view setup, before any request. setCancelable(false) stops the back key
     * from closing it, so it stays up until a callback dismisses it.
     */
    private void initializeDialog() {

        processDialog = new ProgressDialog(this);
        processDialog.setMessage(getString(R.string.please_wait));
        processDialog.setCancelable(false);
    }

    private void initializeViews() {

        firstNameInput = findViewById(R.id.firstNameInCreateUserAccount);
        lastNameInput = findViewById(R.id.lastNameInCreateUserAccount);
        emailInput = findViewById(R.id.emailInCreateUserAccount);
        phoneNumberInput = findViewById(R.id.phoneNumberInCreateUserAccount);
        countryCodeText = findViewById(R.id.countryCodeInCreateUserAccount);
        flagImage = findViewById(R.id.flagImageInCreateUserAccount);
        createAccountButton = findViewById(R.id.createAccountButtonInCreateUserAccount);

        initializeDialog();

    }

    /**
     * Fills in the dial code, flag and phone number from the starting intent when its COUNTRY_CODE
     * extra equals a country's dial code.
     */
    private void setCountryCodeInitialData() {
        try {

            if (getIntent().getStringExtra(COUNTRY_CODE) != null) {

                // The loop doesn't stop at a match, so if several countries share a dial code, the
                // last one's flag is shown. With no match, countryCode stays empty.
                for (Country country : Country.getAllCountries()) {

                    if (country.getDialCode().equals(getIntent().getStringExtra(COUNTRY_CODE))) {

                        flagImage.setImageResource(country.getFlag());
                        countryCodeText.setText(country.getDialCode());
                        countryCode = country.getDialCode();

                        // The number is filled in only when the dial code matched, because this
                        // check sits inside the match.
                        if (getIntent().getStringExtra(PHONE_NUMBER) != null) {
                            phoneNumberInput.setText(getIntent().getStringExtra(PHONE_NUMBER));
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnClickListeners() {

        // Every tap reruns validation, so fields that showed errors are checked again before a new
        // request.
        createAccountButton.setOnClickListener(view -> validateAndCreateUserAccount());

    }

    private void showCallExceptionDialog() {

        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle("Network Error")
                .setMessage("Unable to complete request. Please check your internet connection and try again.")
                .setOkButton("OK", null)
                .showDialog();

    }

    private void showProcessDialog() {

        if (!processDialog.isShowing()) {
            processDialog.show();
        }

    }

    /**
     * The retry button reruns validation before sending, so any edits made after the failure are
     * used.
     */
    private void showUnableToCreateAccountDialog() {

        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle("Error")
                .setMessage("Unable to create account. An unknown error occurred. Please try gain later.")
                .setOkButton("try gain", view -> validateAndCreateUserAccount())
                .setCancelButton("cancel", null)
                .showDialog();

    }

    private void showUnknownErrorDialog() {

        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle("Unknown Error")
                .setMessage("An unknown error occurred. Please try again later.")
                .setOkButton("OK", null)
                .showDialog();

    }

    /**
     * Checks the trimmed fields in this order and stops at the first failure, which sets an error
     * on one input and sends nothing.
     */
    private void validateAndCreateUserAccount() {

        String firstName = firstNameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String lastName = lastNameInput.getText().toString().trim();
        String phoneNumber = phoneNumberInput.getText().toString().trim();

        // An error is set when Validation returns true for the trimmed first name. The same helper
        // is used for the last name below.
        if (CommonValidation.Validation(firstName)) {
            firstNameInput.setError("Please enter a first name.");
            return;
        }

        // The trimmed email must have an email address's form.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError("Please enter a valid email.");
            return;
        }

        if (CommonValidation.Validation(lastName)) {
            lastNameInput.setError("Please enter a last name.");
            return;
        }

        if (CommonValidation.isValidPhone(phoneNumber)) {
            phoneNumberInput.setError("Please enter a valid phone number.");
            return;
        }

        // The dial code has no input of its own, so its error is shown on the phone field.
        if (countryCode.isEmpty()) {
            phoneNumberInput.setError("Please select a country dail code.");
            return;
        }

        // Every check passed. createUserAccount reads the inputs again rather than reusing the
        // values trimmed here.
        createUserAccount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user_account);

        // Views and the progress dialog must exist before the prefill and listener setup, which
        // both use them.
        initializeViews();
        setCountryCodeInitialData();
        setOnClickListeners();

        Toolbar toolbar = findViewById(R.id.toolbarInCreateAccountActivity);
        setSupportActionBar(toolbar);
        // The navigation icon acts like back. No result is set on that path, so the caller
        // receives RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

    }
}
