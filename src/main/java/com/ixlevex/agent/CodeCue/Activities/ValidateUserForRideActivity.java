/*
 * Looks up a phone number (with the selected dial code) on the server, checks that account's
 * wallet against the fare passed in the launching Intent, and then sends a ride request to drivers
 * for that user. The flow runs nextOnClick, then checkUserExist, then haveMaxAccountBalance, which
 * shows either a confirmation dialog leading to proceedToNext or a top-up dialog that opens
 * UserWalletTopUpActivity. An unknown number can be registered through createUserAccount, whose
 * success calls checkUserExist again. The mutable countryCode field and the phone field are read
 * fresh by every call. The shared progress dialog is shown before each request and dismissed in
 * every callback branch.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.CreateUserAccountResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.SendRequestToDriverResponseModels.SendRequestToDriverResponseModel;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.UserExistCallModels.ResponseModels.UserExist;
import com.ixlevex.agent.CodeCue.Dialogs.MyCustomDialog;
import com.ixlevex.agent.CodeCue.Helpers.ConstantKeys;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.CommonValidation;
import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.common.countrypicker.Country;
import com.ixlevex.agent.common.countrypicker.CountryPicker;

import es.dmoral.toasty.Toasty;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Trip data (pickup and drop coordinates, service type, estimated distance and fare, and the two
 * address keys) is read from the launching Intent. Each read falls back to 0 when the extra is
 * absent.
 */
public class ValidateUserForRideActivity extends AppCompatActivity {
    TextView countryCodeView;
    /**
     * Dial code sent with every request and shown in dialogs. It starts at "+967", may be replaced
     * in onCreate by the SIM-derived code, and changes whenever the user picks a country.
     */
    String countryCode="+967";
    ImageView flagImageView;
    EditText phoneNumberField;
    Button nextButton;
    /**
     * Single non-cancelable progress dialog created in initializeViews. It must exist before any
     * show or dismiss call, which is why onCreate calls initializeViews first.
     */
    ProgressDialog processDialog;

    /**
     * Asks the server whether the number exists and routes the answer to a dialog. The status is
     * matched by substring, so "failed" is tested before "success". A successful body whose status
     * contains neither word shows nothing.
     */
    private void checkUserExist() {
        showProcessDialog();
        APIClient.getAPIClient().doesUserExist(countryCode, phoneNumberField.getText().toString().trim()).enqueue(new Callback<UserExist>() {
            @Override
            public void onResponse(Call<UserExist> call, Response<UserExist> response) {
                dismissProcessDialog();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().status.contains("failed")) {
                        showUserNotExistDialog();
                    } else if (response.body().status.contains("success")) {
                        haveMaxAccountBalance(response.body());
                    }
                } else if(response.code()==422 &&response.errorBody()!=null){
                    try {
                        // The error body can be read only once, so its string is consumed directly
                        // inside the test.
                        if(response.errorBody().string().contains("The given data was invalid.")){
                            showUserNotExistDialog();
                        }else
                            showUnknownErrorDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showUnknownErrorDialog();
                    }
                }else {
                    showUnknownErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<UserExist> call, Throwable t) {
                dismissProcessDialog();
                t.printStackTrace();
                showCallExceptionDialog();
            }
        });
    }

    /**
     * Registers the typed number as a new account. The trimmed number fills several fields and
     * also forms the local part of a generated email. The two getRandomString calls produce two
     * independent values. The last argument sends the number untrimmed.
     */
    private void createUserAccount() {
        showProcessDialog();
        APIClient.getAPIClient().createUserAccount("android",
                getRandomString(),
                "manual",
                phoneNumberField.getText().toString().trim() + "@takeMe.com",
                countryCode,
                phoneNumberField.getText().toString().trim(),
                phoneNumberField.getText().toString().trim(),
                phoneNumberField.getText().toString().trim(),
                phoneNumberField.getText().toString().trim(),
                getRandomString(),
                phoneNumberField.getText().toString()).enqueue(new Callback<CreateUserAccountResponse>() {
            @Override
            public void onResponse(Call<CreateUserAccountResponse> call, Response<CreateUserAccountResponse> response) {
                dismissProcessDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // A new account counts as created only when the body's status contains
                    // "success" and its code contains "200". The follow-up checkUserExist then
                    // reruns the lookup, so a new user goes straight on to the balance check.
                    if (response.body().status.contains("success") && response.body().code.contains("200")) {
                        Toast.makeText(ValidateUserForRideActivity.this, getString(R.string.account_created_successfully), Toast.LENGTH_SHORT).show();
                        checkUserExist();
                    }
                } else if (response.code() == 422) {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject resObj = new JSONObject(response.errorBody().string());
                            if (resObj.has("errors")) {
                                handleErrors(resObj.getJSONObject("errors"));
                            }
                            if (resObj.has("message")) {
                                Toast.makeText(ValidateUserForRideActivity.this, resObj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showUnableToCreateAccountDialog();
                } else {
                    showUnknownErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<CreateUserAccountResponse> call, Throwable t) {
                dismissProcessDialog();
                t.printStackTrace();
                showCallExceptionDialog();
            }
        });
    }

    /**
     * The isShowing guard lets every callback branch dismiss the dialog without first checking
     * whether it is still up.
     */
    private void dismissProcessDialog() {
        if (processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    /**
     * Builds an 11-character string by drawing indices uniformly with SecureRandom from a
     * 62-symbol alphabet: ten digits plus upper- and lowercase letters. Because each call creates
     * a new generator and draws afresh, every call returns a different value.
     */
    private String getRandomString() {
        String characters = "0123456789aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ";
        StringBuilder randomString = new StringBuilder();
        SecureRandom random = new SecureRandom();
        while (randomString.length() < 11) { // length of the random string.
            int index = random.nextInt(characters.length());
            randomString.append(characters.charAt(index));
        }
        return randomString.toString();

    }


    /**
     * Shows only the first message of the "email" and "mobile" arrays. Each field is wrapped in
     * its own try, so a badly shaped entry for one field does not stop the other from showing.
     */
    private void handleErrors(JSONObject jsonObject) {
        if (jsonObject.has("email")) {
            try {
                Toast.makeText(ValidateUserForRideActivity.this, jsonObject.getJSONArray("email").getString(0), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("mobile")) {
            try {
                Toast.makeText(ValidateUserForRideActivity.this, jsonObject.getJSONArray("mobile").getString(0), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares the wallet balance with the Intent's estimatedFare, which defaults to 0. Equality
     * counts as enough. For example, a balance of 50 against a fare of 50 goes to confirmation,
     * while a balance of 40 opens the top-up dialog.
     */
    private void haveMaxAccountBalance(UserExist body) {
        if (body.data.wallet_balance >= getIntent().getIntExtra("estimatedFare", 0)) {
            showRideConfirmationDialog(body);
        } else {
            // The cast to int drops any fractional part of the balance before it is shown and
            // subtracted. For example, 40.7 becomes 40.
            showUserWalletTopUpDialog((int) body.data.wallet_balance);
        }
    }

    private void initializeDialog() {
        processDialog=new ProgressDialog(this);
        processDialog.setMessage(getString(R.string.please_wait));
        processDialog.setCancelable(false);
    }

    public void initializeViews(){
        phoneNumberField=findViewById(R.id.phoneNumberInValidateUser);
        countryCodeView=findViewById(R.id.countryCodeInValidateUser);
        flagImageView=findViewById(R.id.flagImageInValidateUser);
        nextButton=findViewById(R.id.nextBtnInValidateUser);
        initializeDialog();
    }

    /**
     * Starts the existence check only when both CommonValidation calls return false on the trimmed
     * number. A true first check gives the invalid_mobile toast, and a true second check gives the
     * validmobile toast.
     */
    private void nextOnClick() {
        if (!CommonValidation.Validation(phoneNumberField.getText().toString().trim())) {
            if (!CommonValidation.isValidPhone(phoneNumberField.getText().toString().trim()))
                checkUserExist();
            else
                Toasty.error(ValidateUserForRideActivity.this, getString(R.string.validmobile), Toast.LENGTH_SHORT, true).show();
        } else {
            Toasty.error(ValidateUserForRideActivity.this, getString(R.string.invalid_mobile), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Sends the ride request for the given user id. Every value is converted to text, and the
     * agent's own id comes from the stored "userId" key. A missing address extra reaches
     * String.valueOf as null and is sent as the text "null".
     */
    private void proceedToNext(String userIdToBook) {
        showProcessDialog();
        APIClient.getAPIClient().sendRequestToDriver(String.valueOf(getIntent().getDoubleExtra("pickUpLatitude", 0)),
                String.valueOf(getIntent().getDoubleExtra("pickUpLongitude", 0)),
                String.valueOf(getIntent().getDoubleExtra("dropLatitude", 0)),
                String.valueOf(getIntent().getDoubleExtra("dropLongitude", 0)),
                String.valueOf(getIntent().getIntExtra("serviceType", 0)),
                String.valueOf(SharedHelper.getIntKey(this,"userId")),
                String.valueOf(getIntent().getIntExtra("estimatedDistance", 0)),
                String.valueOf(getIntent().getIntExtra("estimatedFare", 0)),
                userIdToBook,
                String.valueOf(getIntent().getStringExtra(ConstantKeys.startAddress)),
                String.valueOf(getIntent().getStringExtra(ConstantKeys.destinationAddress)))
                .enqueue(new Callback<SendRequestToDriverResponseModel>() {
            @Override
            public void onResponse(Call<SendRequestToDriverResponseModel> call, Response<SendRequestToDriverResponseModel> response) {
                dismissProcessDialog();
                if (response.isSuccessful()&&response.body()!=null){
                    // A code containing "304" is checked first and mapped to a message by
                    // substring. Two known texts select specific messages, and any other 304 falls
                    // back to the no_geo_fencing message.
                    if (response.body().code.contains("304")) {
                        if (response.body().message.contains("No provider found with selected service")) {
                            showErrorDialog(R.string.no_provide_with_service);
                        } else if (response.body().message.contains("No provider found in your zone")) {
                            showErrorDialog(R.string.no_provide_in_zone);
                        } else
                            showErrorDialog(R.string.no_geo_fencing);
                    } else if (response.body().code.contains("200") || response.body().message.contains("request send to the follwing providers")) {
                        showSuccessDialog();
                    } else {
                        showUnknownErrorDialog();
                    }
                } else {
                    showUnknownErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<SendRequestToDriverResponseModel> call, Throwable t) {
                dismissProcessDialog();
                t.printStackTrace();
                showCallExceptionDialog();
            }
        });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP means that if DispatcherActivity is already in the task, the
     * activities above it, including this one, are finished. The existing instance then receives
     * the Intent instead of a new one being created.
     */
    private void requestSendSuccessfully() {
        Intent intent = new Intent(this, DispatcherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Keeps the flag, label and countryCode from the last country whose dial code matches the SIM
     * country's code. If nothing matches, the "+967" default stays and the views keep their layout
     * values. Exceptions are only logged.
     */
    private void setCountryCodeInitialData() {
        try {
            Country simCountry = getCountryFromSimOrDefault(this);
            for (Country country : Country.getAllCountries()) {
                if (country.getDialCode().equals(simCountry.getDialCode())) {
                    flagImageView.setImageResource(country.getFlag());
                    countryCodeView.setText(country.getDialCode());
                    countryCode = country.getDialCode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the SIM's country when Country can resolve one, otherwise the fixed "+967" entry.
     */
    protected Country getCountryFromSimOrDefault(Context context) {
        Country countryFromSIM = Country.getCountryFromSIM(context);
        if (countryFromSIM != null) {
            return countryFromSIM;
        }

        // Fallback, use a default country.
        return new Country("YE", "Yemen", "+967", R.drawable.flag_ye);
    }

    private void setOnClickListeners() {
        countryCodeView.setOnClickListener(v -> showCountryPickerDialog());
        flagImageView.setOnClickListener(v -> showCountryPickerDialog());
        nextButton.setOnClickListener((v)->nextOnClick());

    }

    private void showCallExceptionDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle).setTitle(getString(R.string.network_error))
                .setMessage(getString(R.string.network_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * Sorts the list by name ignoring case before handing it to the picker. Choosing a country
     * updates the label, countryCode and flag together, and those values are used by the next
     * request and dialog.
     */
    private void showCountryPickerDialog() {
        final CountryPicker picker = CountryPicker.newInstance(getResources().getString(R.string.select_country));  // dialog title
        List<Country> countries = Country.getAllCountries();

        Collections.sort(countries, (country1, country2) -> country1.getName().compareToIgnoreCase(country2.getName()));

        picker.setCountriesList(countries);
        picker.setListener((name, code, dialCode, flagDrawableResID) -> {

            countryCodeView.setText(dialCode);
            countryCode = dialCode;
            flagImageView.setImageResource(flagDrawableResID);
            picker.dismiss();
        });
        picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
    }

    private void showErrorDialog(int messageRes) {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle).setTitle(getString(R.string.error_heading))
                .setMessage(getString(messageRes))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * Guarded so that a chained call, such as createUserAccount leading into checkUserExist, never
     * shows the dialog twice.
     */
    private void showProcessDialog() {
        if (!processDialog.isShowing()) {
            processDialog.show();
        }
    }
    /**
     * The message shows the full number and the balance from the lookup. Choosing OK books the
     * ride for the user_id in that same response body.
     */
    private void showRideConfirmationDialog(UserExist body) {
        String message=getString(R.string.sure_want_to_book_ride)+"\n"+getString(R.string.phone_number)+" : "+countryCode+phoneNumberField.getText().toString().trim()+"\n"+getString(R.string.current_balance)+" : "+body.data.wallet_balance;
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle).setTitle(getString(R.string.confirm))
                .setMessage(message)
                .setOkButton(getString(R.string.sure), v-> proceedToNext(String.valueOf(body.data.user_id)))
                .setCancelButton(getString(R.string.cancel),null)
                .showDialog();
    }

    private void showSuccessDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle).setTitle(getString(R.string.successful))
                .setMessage(getString(R.string.request_send_to_drivers))
                .setOkButton(getString(R.string.ok), v->requestSendSuccessfully())
                .showDialog();
    }

    /**
     * Try again calls createUserAccount once more, which sends freshly generated random strings.
     */
    private void showUnableToCreateAccountDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle).setTitle(getString(R.string.error_heading))
                .setMessage(getString(R.string.unable_to_create_account))
                .setOkButton(getString(R.string.try_again), v->createUserAccount())
                .setCancelButton(getString(R.string.cancel),null)
                .showDialog();
    }

    private void showUnknownErrorDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle).setTitle(getString(R.string.unknown_error))
                .setMessage(getString(R.string.unknown_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * Confirming here registers the displayed number. The values are read again when the account
     * call runs, so edits made while the dialog is open would be sent.
     */
    private void showUserNotExistDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle).setTitle(getString(R.string.user_not_found))
                .setMessage(getString(R.string.user_not_found_message)+"("+countryCode+phoneNumberField.getText().toString().trim()+") "+getString(R.string.do_you_want_to_create_account))
                .setOkButton(getString(R.string.create_account), v->createUserAccount())
                .setCancelButton(getString(R.string.cancel),null)
                .showDialog();
    }

    /**
     * The shortfall is computed once, when the dialog is built: fare minus the truncated balance.
     * For example, a fare of 50 and a balance of 40 give 10, which is what the button passes on.
     */
    private void showUserWalletTopUpDialog(int currentBalance) {
        int additionalAmountRequired=getIntent().getIntExtra("estimatedFare",0)-currentBalance;
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle).setTitle(getString(R.string.low_balance))
                .setMessage(getString(R.string.add_balance_msg_1)+currentBalance+
                        getString(R.string.add_balance_msg_2)+getIntent().getIntExtra("estimatedFare",0)+getString(R.string.add_balance_msg_3))
                .setOkButton(getString(R.string.add_balance),view -> startUserWalletTopUpActivity(additionalAmountRequired))
                .setCancelButton(getString(R.string.cancel),null)
                .showDialog();
    }

    /**
     * Passes the number, dial code and shortfall, plus a flag telling the top-up screen where it
     * was opened from. This activity is not finished, so it stays below the new screen.
     */
    private void startUserWalletTopUpActivity(int additionalAmountRequired) {
        Intent intent=new Intent(this,UserWalletTopUpActivity.class);
        intent.putExtra("isFromUserValidateActivity",true);
        intent.putExtra("countryCode",countryCode);
        intent.putExtra("phoneNumber", phoneNumberField.getText().toString().trim());
        intent.putExtra("requiredFares",additionalAmountRequired);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_user_for_ride);
        // initializeViews must run before the country setup and the listeners, because both use
        // the views and the progress dialog it creates.
        initializeViews();
        setCountryCodeInitialData();
        setOnClickListeners();

        Toolbar toolbar =  findViewById(R.id.toolbarInValidateUserForRide);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon acts like the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

}
