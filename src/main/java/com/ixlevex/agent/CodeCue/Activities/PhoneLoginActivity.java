/*
 * Lets an agent sign in with a phone number: the screen starts with a dial code taken from the SIM
 * or the "+967" fallback, lets the user change it in a sorted country picker, checks the number
 * locally, then posts it with the stored device id and token. The server reply chooses one of
 * three paths: open the OTP screen with the number, save the session in SharedHelper and open
 * MainActivity in a fresh task, or show an error dialog. The countryCode field is shared by the
 * picker, the request, the OTP extras, the saved session and the error text, so each uses whatever
 * was selected last. onCreate must bind the views and build the progress dialog before anything
 * else touches them.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.LoginResponseModels.LoginResponseModel;
import com.ixlevex.agent.CodeCue.Dialogs.MyCustomDialog;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.CommonValidation;
import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.common.countrypicker.Country;
import com.ixlevex.agent.common.countrypicker.CountryPicker;

import es.dmoral.toasty.Toasty;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginActivity extends AppCompatActivity {

    EditText phoneNumberInput;
    TextView countryCodeText;
    ImageView flagImage;
    FloatingActionButton nextButton;
    /**
     * Dial code sent to the server; it is not read back from the text view, so every writer
     * updates this field and the text together to keep what is shown equal to what is sent.
     */
    String countryCode = "+967";
    /**
     * Created once in initializeDialog; the show and dismiss helpers dereference it, so they must
     * not run before onCreate has called initializeViews.
     */
    ProgressDialog progressDialog;

    /**
     * Call to dismiss progress bar
     */
    private void dismissProcessDialog() {
        // Guarded so that a dismiss from a callback after the dialog is already gone does nothing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Initialize progress bar
     */
    private void initializeDialog() {
        progressDialog = new ProgressDialog(PhoneLoginActivity.this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Non-cancelable, so back cannot close it and Next cannot be tapped again while a login
        // request is pending; only the callbacks close it.
        progressDialog.setCancelable(false);
    }

    /**
     * Login api call.
     */
    private void loginApiCall() {
        // Shown before enqueue so it covers the whole request; onResponse and onFailure both
        // dismiss it first, whatever the outcome.
        showProcessDialog();
        // Sends the dial code and number as separate values, plus the device id and token read
        // with SharedHelper.getKeyFCM and a fixed platform string. enqueue runs the call
        // asynchronously and Retrofit on Android delivers the callbacks on the main thread, which
        // is why they can touch views directly.
        APIClient.getAPIClient().agentLogin(countryCode
                ,phoneNumberInput.getText().toString().trim()
                ,SharedHelper.getKeyFCM(this, "device_id")
                ,SharedHelper.getKeyFCM(this, "device_token")
                ,"android")
                .enqueue(new Callback<LoginResponseModel>() {
                    @Override
                    public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                        dismissProcessDialog();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Matching uses contains, not equals, so the server text only
                                // needs to include these phrases; a success status with any other
                                // message falls through to the user-not-found dialog.
                                if (response.body().status.contains("success") && response.body().message.contains("otp send successfully.")) {
                                    Toast.makeText(PhoneLoginActivity.this, getString(R.string.otp_send), Toast.LENGTH_SHORT).show();
                                    // OTP path: the dial code and number travel as extras, nothing
                                    // is saved to SharedHelper here, and this screen stays on the
                                    // back stack.
                                    Intent intent = new Intent(PhoneLoginActivity.this, OtpVerificationActivity.class);
                                    intent.putExtra("countryCode", countryCode);
                                    intent.putExtra("phoneNumber", phoneNumberInput.getText().toString().trim());
                                    startActivity(intent);
                                }
                                else if (response.body().status.contains("success") && response.body().message.contains("logged in successfully.")) {
                                    // Success
                                    SharedHelper.putKey(PhoneLoginActivity.this, "countryCode", countryCode);
                                    // These keys plus loggedIn set to "true" form the stored
                                    // session; the branch reads data without a null check, and the
                                    // wallet balance is stored as text through String.valueOf.
                                    SharedHelper.putKey(PhoneLoginActivity.this, "phoneNumber", phoneNumberInput.getText().toString().trim());
                                    SharedHelper.putKey(PhoneLoginActivity.this,"access_token",response.body().data.access_token);
                                    SharedHelper.putKey(PhoneLoginActivity.this,"loggedIn","true");
                                    SharedHelper.putKey(PhoneLoginActivity.this,"userId", response.body().data.id);
                                    SharedHelper.putKey(PhoneLoginActivity.this,"userName",response.body().data.name);
                                    SharedHelper.putKey(PhoneLoginActivity.this,"walletBalance",String.valueOf(response.body().data.wallet_balance));

                                    // NEW_TASK with CLEAR_TASK removes this screen and any earlier
                                    // ones from the back stack, so back from MainActivity does not
                                    // return to login; finish also closes this instance.
                                    startActivity(new Intent(PhoneLoginActivity.this, MainActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                }
                                else {
                                    // User does not exist
                                    showUserNotExistDialog();
                                }
                            }
                            else {
                                // A 2xx reply whose body is null goes to the generic error dialog.
                                showUnknownErrorDialog();
                            }
                        }
                        else {
                            // For non-2xx codes only 422 with an error body is treated as an
                            // unknown number; 422 without one and every other code show the
                            // generic error, so a 500, for example, reaches
                            // showUnknownErrorDialog.
                            if(response.code()==422){
                                // UNPROCESSABLE ENTITY ERROR (422) : Show user not found error
                                if(response.errorBody()!=null){
                                    showUserNotExistDialog();
                                }
                                else {
                                    showUnknownErrorDialog();
                                }
                            }
                            else{
                                // SHOW COMMON ERROR MESSAGE
                                showUnknownErrorDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                        dismissProcessDialog();
                        t.printStackTrace();
                        // Reached on transport failures or a body that cannot be converted, so the
                        // network-error dialog is shown instead of the reply-based dialogs.
                        showCallExceptionDialog();
                    }
                });
    }

    /**
     * Call when user clicks login button.
     */
    private void loginClicked() {
        // Two local checks run in order on the trimmed text and the first one that returns true
        // shows its toast and stops; the request is sent only when both return false, and if
        // Validation returns true, isValidPhone is never called.
        if (CommonValidation.Validation(phoneNumberInput.getText().toString().trim())) {
            Toasty.error(PhoneLoginActivity.this, getString(R.string.invalid_mobile), Toast.LENGTH_SHORT, true).show();
        }
        else if (CommonValidation.isValidPhone(phoneNumberInput.getText().toString().trim())) {
            Toasty.error(PhoneLoginActivity.this, getString(R.string.validmobile), Toast.LENGTH_SHORT, true).show();
        }
        else {
            loginApiCall();
        }
    }

    /**
     * Call to get the SIM country, or Yemen as default
     */
    protected Country getSimOrDefaultCountry(Context context) {
        // When getCountryFromSIM yields null, the fallback Country carries dial code "+967", the
        // same value the countryCode field starts with.
        return Country.getCountryFromSIM(context) != null ? Country.getCountryFromSIM(context) : new Country("YE", "Yemen", "+967", R.drawable.flag_ye);
    }

    /**
     * Initialization of views
     */
    public void initializeViews() {
        phoneNumberInput = findViewById(R.id.phoneNumberInPhoneLogin);
        countryCodeText = findViewById(R.id.countryCodeInPhoneLogin);
        flagImage = findViewById(R.id.flagImageInPhoneLogin);
        nextButton = findViewById(R.id.nextInPhoneLogin);
        // Building the progress dialog here ensures it exists before any click listener can start
        // a request.
        initializeDialog();
    }

    /**
     * Inject default country code
     */
    private void setCountryCodeInitialData() {
        try{
            Country simCountry = getSimOrDefaultCountry(this);
            // Scans every country and keeps the last one whose dial code equals the SIM's, so when
            // several countries share a code the later entry decides the flag; if none match, the
            // views keep their layout values and countryCode is unchanged.
            for (Country country:Country.getAllCountries()) {
                if(country.getDialCode().equals(simCountry.getDialCode())){
                    flagImage.setImageResource(country.getFlag());
                    countryCodeText.setText(country.getDialCode());
                    countryCode = country.getDialCode();
                }
            }
        }
        catch(Exception e){
            // Any exception during the lookup is only logged, leaving the "+967" default in place
            // so the screen still opens.
            e.printStackTrace();
        }
    }

    /**
     * Set on click listeners
     */
    private void setOnClickListeners() {
        // Tapping either the dial code or the flag opens the same picker.
        countryCodeText.setOnClickListener(view -> showCountryPickerDialog());
        flagImage.setOnClickListener(view -> showCountryPickerDialog());
        nextButton.setOnClickListener(view -> loginClicked());
    }

    /**
     * Show call exception dialog
     */
    private void showCallExceptionDialog() {
        new MyCustomDialog(PhoneLoginActivity.this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.network_error))
                .setMessage(getString(R.string.network_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * Show country dialog
     */
    private void showCountryPickerDialog() {
        final CountryPicker picker = CountryPicker.newInstance(getResources().getString(R.string.select_country));
        List<Country> countries = Country.getAllCountries();

        // Sorts the list returned by getAllCountries in place by name, ignoring case, so the
        // picker lists countries alphabetically.
        Collections.sort(countries, (country1, country2) -> country1.getName().compareToIgnoreCase(country2.getName()));

        picker.setCountriesList(countries);
        // On selection the text, countryCode and flag change together, keeping the display equal
        // to what the next login request sends, and then the picker closes itself.
        picker.setListener((name, code, dialCode, flagDrawableResID) -> {
            countryCodeText.setText(dialCode);
            countryCode = dialCode;
            flagImage.setImageResource(flagDrawableResID);
            picker.dismiss();
        });
        picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
    }

    /**
     * Call to show progress dialog
     */
    private void showProcessDialog() {
        // Guarded so that a second call while the dialog is visible is skipped.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Show unknown error.
     */
    private void showUnknownErrorDialog() {
        new MyCustomDialog(PhoneLoginActivity.this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.unknown_error))
                .setMessage(getString(R.string.unknown_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * Show user doesn't exist exception dialog.
     */
    private void showUserNotExistDialog() {
        new MyCustomDialog(PhoneLoginActivity.this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.user_not_found))
                .setMessage(getString(R.string.user_not_found_message)+"("+countryCode+phoneNumberInput.getText().toString().trim()+").")
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * On Create method
     * @param savedInstanceState - Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // setContentView must come first so the lookups find the views; setCountryCodeInitialData
        // and setOnClickListeners then rely on those fields being non-null, so this order cannot
        // be swapped.
        initializeViews();
        setCountryCodeInitialData();
        setOnClickListeners();
    }
}
