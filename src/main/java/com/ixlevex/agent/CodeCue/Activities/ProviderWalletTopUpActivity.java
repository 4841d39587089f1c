/*
 * Lets a signed-in agent move balance to another account identified by dial code and phone number.
 * The dial code comes from the SIM or the "+967" fallback and can be changed in the country
 * picker; phone and amount are checked locally and then posted with the agent's userId read from
 * SharedHelper. The reply either closes the screen with a success toast, shows an out-of-balance
 * or invalid-phone dialog, or shows a failure toast or a generic dialog. countryCode is written by
 * the SIM lookup and the picker and read only when the request is built, and onCreate must bind
 * the views before it sets data or listeners.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.AddUserWalletBalanceModels.AddUserWalletBalanceResponse;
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

public class ProviderWalletTopUpActivity extends AppCompatActivity {

    EditText phoneNumberInput;
    EditText amountInput;
    TextView countryCodeText;
    ImageView flagImage;
    Button transferButton;
    /**
     * Dial code sent with the transfer; the SIM lookup and the picker each replace it together
     * with the on-screen text.
     */
    String countryCode = "+967";
    ProgressDialog progressDialog;

    /**
     * Call to dismiss progress bar
     */
    private void dismissProcessDialog() {
        // Guarded so that a dismiss after the dialog has already closed does nothing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Initialize progress bar
     */
    private void initializeDialog() {
        progressDialog = new ProgressDialog(ProviderWalletTopUpActivity.this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Non-cancelable, so the transfer button cannot be pressed again until a callback
        // dismisses it.
        progressDialog.setCancelable(false);
    }

    /**
     * Call to get the SIM country, or Yemen as default
     */
    protected Country getSimOrDefaultCountry(Context context) {
        // A null SIM result falls back to a Country with dial code "+967", matching the field's
        // initial value.
        return Country.getCountryFromSIM(context) != null ? Country.getCountryFromSIM(context) : new Country("YE", "Yemen", "+967", R.drawable.flag_ye);
    }

    /**
     * Initialization of views
     */
    public void initializeViews() {
        phoneNumberInput = findViewById(R.id.phoneNumberInProviderWallet);
        countryCodeText = findViewById(R.id.countryCodeInProviderWallet);
        flagImage = findViewById(R.id.flagImageInProviderWallet);
        amountInput = findViewById(R.id.amountInProviderWallet);
        transferButton = findViewById(R.id.transferMoneyButtonInProviderWallet);
        // Built here so the dialog exists before the transfer listener can fire.
        initializeDialog();
    }

    /**
     * Inject default country code
     */
    private void setCountryCodeInitialData() {
        try{
            Country simCountry = getSimOrDefaultCountry(this);
            // The last country whose dial code matches the SIM's sets the flag and code; with no
            // match, countryCode stays at its previous value.
            for (Country country:Country.getAllCountries()) {
                if(country.getDialCode().equals(simCountry.getDialCode())){
                    flagImage.setImageResource(country.getFlag());
                    countryCodeText.setText(country.getDialCode());
                    countryCode = country.getDialCode();
                }
            }
        }
        catch(Exception e){
            // Exceptions are only logged, so the screen still opens with the "+967" default.
            e.printStackTrace();
        }
    }

    /**
     * Set on click listeners
     */
    private void setOnClickListeners() {
        countryCodeText.setOnClickListener(view -> showCountryPickerDialog());
        flagImage.setOnClickListener(view -> showCountryPickerDialog());
        // The flag and the code text open the same picker; transfer goes through validation first.
        transferButton.setOnClickListener(view -> transferMoneyOnClick());
    }

    /**
     * Show call exception dialog
     */
    private void showCallExceptionDialog() {
        new MyCustomDialog(ProviderWalletTopUpActivity.this, R.style.CustomAlertDialogStyle)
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

        // Sorted in place by name, ignoring case, before the list is handed to the picker.
        Collections.sort(countries, (country1, country2) -> country1.getName().compareToIgnoreCase(country2.getName()));

        picker.setCountriesList(countries);
        // Text, countryCode and flag are updated together so the next transfer sends what is
        // shown.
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
        // Skips show when the dialog is already visible.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Show unknown error.
     */
    private void showUnknownErrorDialog() {
        new MyCustomDialog(ProviderWalletTopUpActivity.this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.unknown_error))
                .setMessage(getString(R.string.network_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * Transfer money
     */
    private void transferMoney() {
        // Shown before enqueue; both callbacks dismiss it first.
        showProcessDialog();
        // The amount is sent as trimmed text, not a parsed number, and the agent id comes from
        // SharedHelper.getIntKey under "userId", the key PhoneLoginActivity writes on login.
        APIClient.getAPIClient().addBalanceToProviderWallet(
                countryCode,
                phoneNumberInput.getText().toString().trim(),
                amountInput.getText().toString().trim(),
                SharedHelper.getIntKey(this, "userId")
        ).enqueue(new Callback<AddUserWalletBalanceResponse>() {
            @Override
            public void onResponse(Call<AddUserWalletBalanceResponse> call, Response<AddUserWalletBalanceResponse> response) {
                dismissProcessDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Checks run in order: success status first, then the code and message
                        // pair, then a failed status. All use contains, so an insufficient-balance
                        // body reaches the second check only if its status does not contain
                        // "success".
                        if (response.body().status.contains("success")) {
                            Toast.makeText(ProviderWalletTopUpActivity.this, getString(R.string.balance_added_successfully), Toast.LENGTH_SHORT).show();
                            // After the toast, onBackPressed closes this screen and returns to the
                            // one that opened it.
                            onBackPressed();
                        }
                        else  if (response.body().code.contains("304") && response.body().message.contains("Agent balance is insufficient")) {
                            new MyCustomDialog(ProviderWalletTopUpActivity.this, R.style.CustomAlertDialogStyle)
                                    .setTitle(getString(R.string.out_of_balance))
                                    .setMessage(getString(R.string.agent_balance_insufficent_message))
                                    .setOkButton(getString(R.string.ok), null)
                                    .showDialog();
                        }
                        else if (response.body().status.contains("failed")){
                            Toast.makeText(ProviderWalletTopUpActivity.this, getString(R.string.unable_to_add_balance), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        showUnknownErrorDialog();
                    }
                }
                else {
                    // Only 422 shows the invalid-phone dialog, without reading errorBody; every
                    // other non-2xx code shows the generic dialog.
                    if(response.code()==422){
                        // UNPROCESSABLE ENTITY ERROR (422) : Show invalid mobile number or please enter valid mobile number error
                        new MyCustomDialog(ProviderWalletTopUpActivity.this, R.style.CustomAlertDialogStyle)
                                .setTitle(getString(R.string.invalid_phone_error))
                                .setMessage(getString(R.string.invalid_phone_error_message))
                                .setOkButton(getString(R.string.ok), null)
                                .showDialog();
                    }
                    else{
                        // SHOW COMMON ERROR MESSAGE
                        showUnknownErrorDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddUserWalletBalanceResponse> call, Throwable t) {
                dismissProcessDialog();
                t.printStackTrace();
                // Reached on transport failures or a body that cannot be converted, so the
                // network-error dialog is shown.
                showCallExceptionDialog();
            }
        });
    }

    /**
     * Call when user clicks transfer money button.
     */
    private void transferMoneyOnClick() {
        // Three checks run in order: phone with Validation, phone with isValidPhone, then amount
        // with Validation; the first true result shows its toast and no request is made. For
        // example, a phone that passes both checks with an amount Validation flags gets the
        // enter-amount toast.
        if (CommonValidation.Validation(phoneNumberInput.getText().toString().trim())) {
            Toasty.error(ProviderWalletTopUpActivity.this, getString(R.string.invalid_mobile), Toast.LENGTH_SHORT, true).show();
        }
        else if (CommonValidation.isValidPhone(phoneNumberInput.getText().toString().trim())) {
            Toasty.error(ProviderWalletTopUpActivity.this, getString(R.string.validmobile), Toast.LENGTH_SHORT, true).show();
        }
        else if (CommonValidation.Validation(amountInput.getText().toString().trim())) {
            Toasty.error(ProviderWalletTopUpActivity.this, getString(R.string.enter_amount), Toast.LENGTH_SHORT, true).show();
        }
        else {
            transferMoney();
        }
    }

    /**
     * On Create method
     * @param savedInstanceState - Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_wallet_top_up);
        // initializeViews must run before setCountryCodeInitialData and setOnClickListeners, which
        // dereference the view fields it sets.
        initializeViews();
        setCountryCodeInitialData();
        setOnClickListeners();
        Toolbar toolbar = findViewById(R.id.toolBarInProviderWalletTopActivity);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon uses onBackPressed, the same exit the success path takes.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }
}
