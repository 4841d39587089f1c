/*
 * Lets an agent top up a customer's wallet by phone number. The number is checked on the server, a
 * missing account can be created on the spot, and a confirmed amount is then sent as a balance
 * addition. A tap on the transfer button runs local validation and then checkUserExist. A success
 * status opens a confirmation dialog whose OK calls transferMoney, while a failed status or a
 * matching 422 offers createUserAccount, which calls checkUserExist again once the account is
 * made. All three Retrofit calls share one non-cancelable progress dialog and read the phone,
 * amount and dialCode values at the moment they are sent. When started with the
 * isFromUserValidateActivity extra, the screen is prefilled from the intent and the amount must
 * exceed the requiredFares extra.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.ProgressDialog;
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
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.CreateUserAccountResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.UserExistCallModels.ResponseModels.UserExist;
import com.ixlevex.agent.CodeCue.Dialogs.MyCustomDialog;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.CommonValidation;
import com.ixlevex.agent.common.SharedHelper;
import com.ixlevex.agent.common.countrypicker.Country;
import com.ixlevex.agent.common.countrypicker.CountryPicker;

import es.dmoral.toasty.Toasty;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserWalletTopUpActivity extends AppCompatActivity {

    EditText phoneNumberEditText, amountEditText;
    TextView countryCodeTextView;
    Button transferMoneyButton;
    /**
     * Dial code sent with every call and shown in the dialogs; it keeps this default until the
     * intent prefill or the country picker replaces it.
     */
    String dialCode = "+967";
    ImageView flagImageView;
    /**
     * Shared by all network calls and created in initializeDialog, so it must exist before
     * showProcessDialog or dismissProcessDialog run; onCreate ensures this by calling
     * initializeViews first.
     */
    ProgressDialog processDialog;

    /**
     * Asks the server whether an account exists for dialCode plus the trimmed phone number, then
     * routes to the confirmation dialog, the create-account offer or an error dialog.
     */
    private void checkUserExist(){
        showProcessDialog();
        APIClient.getAPIClient().doesUserExist(dialCode,phoneNumberEditText.getText().toString().trim()).enqueue(new Callback<UserExist>() {
            @Override
            public void onResponse(Call<UserExist> call, Response<UserExist> response) {
                // Dismissed before any branch so every outcome, including the ones that show
                // nothing, leaves the screen usable again.
                dismissProcessDialog();
                if (response.isSuccessful()){
                    if (response.body() != null){
                        // The checks use contains, not equals, so any status text holding "failed"
                        // or "success" matches; a status holding neither shows no dialog at all.
                        if (response.body().status.contains("failed")){
                            showUserNotExistDialog();
                        }else if (response.body().status.contains("success")){
                            // The whole response body is passed on because the confirmation
                            // message reads the name and wallet balance from its data.
                            showTransferConfirmationDialog(response.body());
                        }
                    }else {
                        showUnknownErrorDialog();
                    }
                }else {
                    // A 422 whose body holds the validation text is treated like an unknown user,
                    // so the agent is offered account creation instead of a generic error.
                    if (response.code() == 422){
                        if (response.errorBody()!=null){
                            try {
                                // The error body can be read as a string only once, so the check
                                // reads it in this single call; a read failure falls into the
                                // catch and shows the unknown-error dialog.
                                if (response.errorBody().string().contains("The given data was invalid.")){
                                    showUserNotExistDialog();
                                }else {
                                    showUnknownErrorDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showUnknownErrorDialog();
                            }
                        }else {
                            showUnknownErrorDialog();
                        }
                    }else {
                        showUnknownErrorDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserExist> call, Throwable t) {
                // Reached when no HTTP response arrived at all, such as on a connection failure,
                // so the network-error dialog is shown rather than the unknown-error one.
                dismissProcessDialog();
                t.printStackTrace();
                showCallExceptionDialog();
            }
        });
    }

    /**
     * Registers a new account for the entered phone number so the top-up can go ahead, then
     * re-runs the existence check on success.
     */
    private void createUserAccount(){
        showProcessDialog();
        // Several arguments reuse the trimmed phone number, two take fresh random strings from
        // getRandomString, and one is an email-like value built from the phone number with a fixed
        // suffix; the final argument uses the untrimmed field text.
        APIClient.getAPIClient().createUserAccount("android",
                                                    getRandomString(),"manual",
                                                    phoneNumberEditText.getText().toString().trim()+"@takeMe.com",
                                                    dialCode,
                                                    phoneNumberEditText.getText().toString().trim(),
                                                    phoneNumberEditText.getText().toString().trim(),
                                                    phoneNumberEditText.getText().toString().trim(),
                                                    phoneNumberEditText.getText().toString().trim(),
                                                    getRandomString(),
                                                    phoneNumberEditText.getText().toString()).enqueue(new Callback<CreateUserAccountResponse>() {
            @Override
            public void onResponse(Call<CreateUserAccountResponse> call, Response<CreateUserAccountResponse> response) {
                dismissProcessDialog();
                if (response.isSuccessful()){
                    if (response.body() != null){
                        // Both the status and the code must match; a body that fails either test
                        // produces no message and no further call.
                        if (response.body().status.contains("success") && response.body().code.contains("200")){
                            Toast.makeText(UserWalletTopUpActivity.this, getString(R.string.account_created_successfully), Toast.LENGTH_SHORT).show();
                            // Running the existence check again fetches the new user's data, so
                            // the flow continues straight into the confirmation dialog.
                            checkUserExist();
                        }
                    }else {
                        showUnknownErrorDialog();
                    }
                }else {
                    if (response.code() == 422){
                        if (response.errorBody()!=null){
                            try {
                                // A 422 body is expected to be JSON; a body that does not parse
                                // lands in the catch and offers a retry through
                                // showUnableToCreateAccountDialog.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.has("errors")){
                                    // Field errors are toasted first and the general message
                                    // after, so both toasts can appear one after the other.
                                    handleErrors(jsonObject.getJSONObject("errors"));
                                }
                                if (jsonObject.has("message")){
                                    Toast.makeText(UserWalletTopUpActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showUnableToCreateAccountDialog();
                            }
                        }else {
                            showUnableToCreateAccountDialog();
                        }
                    } else {
                        showUnknownErrorDialog();
                    }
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
     * The isShowing guard makes this safe to call from any callback even when the dialog was never
     * shown or is already gone.
     */
    private void dismissProcessDialog(){
        if (processDialog.isShowing()){
            processDialog.dismiss();
        }
    }

    /**
     * Builds an 11-character string of digits and ASCII letters drawn from SecureRandom.
     */
    private String getRandomString(){
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        String str = "09aAzZ";
        // Each of the 11 passes appends exactly one character, because nextInt(62) returns 0 to 61
        // and every one of those values has a case below, so the initial value of str is always
        // replaced before it is appended.
        for (int i = 0;i<11;i++){
            // Values 0 to 9 give the same digit, and from 10 upward they alternate lower and upper
            // case letters: 10 gives "a", 11 gives "A", 12 gives "b", and 61 gives "Z".
            switch (random.nextInt(62)){
                case 0 :
                    str = "0";
                    break;
                case 1 :
                    str = "1";
                    break;
                case 2 :
                    str = "2";
                    break;
                case 3 :
                    str = "3";
                    break;
                case 4 :
                    str = "4";
                    break;
                case 5 :
                    str = "5";
                    break;
                case 6 :
                    str = "6";
                    break;
                case 7 :
                    str = "7";
                    break;
                case 8 :
                    str = "8";
                    break;
                case 9 :
                    str = "9";
                    break;
                case 10 :
                    str = "a";
                    break;
                case 11 :
                    str = "A";
                    break;
                case 12 :
                    str = "b";
                    break;
                case 13 :
                    str = "B";
                    break;
                case 14 :
                    str = "c";
                    break;
                case 15 :
                    str = "C";
                    break;
                case 16 :
                    str = "d";
                    break;
                case 17 :
                    str = "D";
                    break;
                case 18 :
                    str = "e";
                    break;
                case 19 :
                    str = "E";
                    break;
                case 20 :
                    str = "f";
                    break;
                case 21 :
                    str = "F";
                    break;
                case 22 :
                    str = "g";
                    break;
                case 23 :
                    str = "G";
                    break;
                case 24 :
                    str = "h";
                    break;
                case 25 :
                    str = "H";
                    break;
                case 26 :
                    str = "i";
                    break;
                case 27 :
                    str = "I";
                    break;
                case 28 :
                    str = "j";
                    break;
                case 29 :
                    str = "J";
                    break;
                case 30 :
                    str = "k";
                    break;
                case 31 :
                    str = "K";
                    break;
                case 32 :
                    str = "l";
                    break;
                case 33 :
                    str = "L";
                    break;
                case 34 :
                    str = "m";
                    break;
                case 35 :
                    str = "M";
                    break;
                case 36 :
                    str = "n";
                    break;
                case 37 :
                    str = "N";
                    break;
                case 38 :
                    str = "o";
                    break;
                case 39 :
                    str = "O";
                    break;
                case 40 :
                    str = "p";
                    break;
                case 41 :
                    str = "P";
                    break;
                case 42 :
                    str = "q";
                    break;
                case 43 :
                    str = "Q";
                    break;
                case 44 :
                    str = "r";
                    break;
                case 45 :
                    str = "R";
                    break;
                case 46 :
                    str = "s";
                    break;
                case 47 :
                    str = "S";
                    break;
                case 48 :
                    str = "t";
                    break;
                case 49 :
                    str = "T";
                    break;
                case 50 :
                    str = "u";
                    break;
                case 51 :
                    str = "U";
                    break;
                case 52 :
                    str = "v";
                    break;
                case 53 :
                    str = "V";
                    break;
                case 54 :
                    str = "w";
                    break;
                case 55 :
                    str = "W";
                    break;
                case 56 :
                    str = "x";
                    break;
                case 57 :
                    str = "X";
                    break;
                case 58 :
                    str = "y";
                    break;
                case 59 :
                    str = "Y";
                    break;
                case 60 :
                    str = "z";
                    break;
                case 61 :
                    str = "Z";
                    break;
            }
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Toasts the first message listed under the email key and under the mobile key of a 422 errors
     * object; a key that is absent or not an array is skipped without stopping the other.
     */
    private void handleErrors(JSONObject errors){
        if (errors.has("email")){
            try {
                JSONArray jsonArray = errors.getJSONArray("email");
                Toast.makeText(this, jsonArray.getString(0), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (errors.has("mobile")){
            try {
                JSONArray jsonArray = errors.getJSONArray("mobile");
                Toast.makeText(this, jsonArray.getString(0), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-cancelable, so the agent cannot dismiss it while a request is running; only
     * dismissProcessDialog closes it.
     */
    private void initializeDialog(){
        processDialog = new ProgressDialog(this);
        processDialog.setMessage(getString(R.string.please_wait));
        processDialog.setCancelable(false);
    }

    /**
     * Prefills the screen only when the caller set isFromUserValidateActivity; otherwise the
     * default dial code and empty fields stay as they are.
     */
    private void setCountryCodeInitialData(){
        if (getIntent().getBooleanExtra("isFromUserValidateActivity",false)){
            try {
                if (getIntent().getStringExtra("countryCode")!=null){
                    // The loop does not stop at a match, so if several countries share the dial
                    // code, the last one in the list sets the flag; the phone number is filled
                    // only when some country matches.
                    for (Country c:Country.getAllCountries()) {
                        if (c.getDialCode().equals(getIntent().getStringExtra("countryCode"))){
                            flagImageView.setImageResource(c.getFlag());
                            countryCodeTextView.setText(c.getDialCode());
                            dialCode = c.getDialCode();
                            if (getIntent().getStringExtra("phoneNumber")!=null){
                                phoneNumberEditText.setText(getIntent().getStringExtra("phoneNumber"));
                            }
                        }
                    }
                }
                // The amount is prefilled even when no country matches, and a missing
                // requiredFares extra shows as "0".
                amountEditText.setText(String.valueOf(getIntent().getIntExtra("requiredFares",0)));
            }catch (Exception e){e.printStackTrace();}
        }
    }

    /**
     * The flag and the dial-code text both open the same picker, so tapping either one changes the
     * dial code.
     */
    private void setOnClickListeners(){
        countryCodeTextView.setOnClickListener(v -> showCountryPickerDialog());
        flagImageView.setOnClickListener(v -> showCountryPickerDialog());
        transferMoneyButton.setOnClickListener(v -> transferMoneyOnClick());
    }

    /**
     * Used by every onFailure callback; its OK button has no action, so it only informs the agent.
     */
    private void showCallExceptionDialog(){
        new MyCustomDialog(this,R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.network_error))
                .setMessage(getString(R.string.network_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * Opens a country picker listing every country sorted by name, case-insensitively; picking one
     * updates the shown dial code, the flag and the dialCode field.
     */
    private void showCountryPickerDialog(){
        CountryPicker picker = CountryPicker.newInstance(getResources().getString(R.string.select_country));
        List<Country> countries = Country.getAllCountries();
        Collections.sort(countries, (country, otherCountry) -> country.getName().compareToIgnoreCase(otherCountry.getName()));
        picker.setCountriesList(countries);
        // The listener's dialCode parameter shadows the field, which is why the assignment below
        // names the field through UserWalletTopUpActivity.this.
        picker.setListener((name, code, dialCode, flagDrawableResID) -> {
            countryCodeTextView.setText(dialCode);
            UserWalletTopUpActivity.this.dialCode = dialCode;
            flagImageView.setImageResource(flagDrawableResID);
            picker.dismiss();
        });
        picker.show(getSupportFragmentManager(),"COUNTRY_PICKER");
    }

    /**
     * The isShowing guard stops a second show when one call begins while another still holds the
     * dialog, such as createUserAccount chaining into checkUserExist.
     */
    private void showProcessDialog(){
        if (!processDialog.isShowing()){
            processDialog.show();
        }
    }

    /**
     * Builds the confirmation text from the entered amount, the user's first and last name,
     * dialCode plus phone and the current wallet balance, all read from the server response except
     * the amount and phone.
     */
    private void showTransferConfirmationDialog(UserExist userExist){
        String message = getString(R.string.sure_want_to_add_balance) +
                amountEditText.getText().toString().trim() +
                getString(R.string.to) + "\n" +
                getString(R.string.name) + " : " + userExist.data.firat_name + " " + userExist.data.last_name + "\n" +
                getString(R.string.phone_number) + " : " + dialCode + phoneNumberEditText.getText().toString().trim() + "\n" +
                getString(R.string.current_balance) + userExist.data.wallet_balance;
        // Only the OK button sends money; cancel closes the dialog and sends no request.
        new MyCustomDialog(this,R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.confirm))
                .setMessage(message)
                .setOkButton(getString(R.string.sure), v -> transferMoney())
                .setCancelButton(getString(R.string.cancel), null)
                .showDialog();
    }

    /**
     * Offers a retry that re-sends the whole createUserAccount request with new random strings.
     */
    private void showUnableToCreateAccountDialog(){
        new MyCustomDialog(UserWalletTopUpActivity.this,R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.error_heading))
                .setMessage(getString(R.string.unable_to_create_account))
                .setOkButton(getString(R.string.try_again), v -> createUserAccount())
                .setCancelButton(getString(R.string.cancel), null)
                .showDialog();
    }

    /**
     * Shown for a non-success HTTP code, an empty body or an unreadable error body; it offers no
     * retry.
     */
    private void showUnknownErrorDialog(){
        new MyCustomDialog(this,R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.unknown_error))
                .setMessage(getString(R.string.unknown_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * The message repeats dialCode plus the trimmed number, so the agent can check the number
     * before choosing to create an account.
     */
    private void showUserNotExistDialog(){
        new MyCustomDialog(UserWalletTopUpActivity.this,R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.user_not_found))
                .setMessage(getString(R.string.user_not_found_message) + "(" + dialCode + phoneNumberEditText.getText().toString().trim() + ") ." +
                        getString(R.string.do_you_want_to_create_account))
                .setOkButton(getString(R.string.create_account), view -> createUserAccount())
                .setCancelButton(getString(R.string.cancel), null)
                .showDialog();
    }

    /**
     * Sends the balance addition for dialCode, phone and amount, with fixed values for three
     * arguments and the userId stored through SharedHelper.
     */
    private void transferMoney(){
        showProcessDialog();
        APIClient.getAPIClient().addBalanceToUserWallet(dialCode,
                                                        phoneNumberEditText.getText().toString().trim(),
                                                        amountEditText.getText().toString().trim(),
                                                        "1",
                                                        "",
                                                        0,
                SharedHelper.getIntKey(this,"userId")).enqueue(new Callback<AddUserWalletBalanceResponse>() {
            @Override
            public void onResponse(Call<AddUserWalletBalanceResponse> call, Response<AddUserWalletBalanceResponse> response) {
                dismissProcessDialog();
                if (response.isSuccessful()){
                    if (response.body() != null){
                        // Success is tested first, so a body whose status holds "success" never
                        // reaches the insufficient-balance or failed branches.
                        if (response.body().status.contains("success")){
                            Toast.makeText(UserWalletTopUpActivity.this, getString(R.string.balance_added_successfully), Toast.LENGTH_SHORT).show();
                            // Leaves the screen after a successful top-up through the normal back
                            // handling.
                            UserWalletTopUpActivity.this.onBackPressed();
                        }else if (response.body().code.contains("304") && response.body().message.contains("Agent balance is insufficient")){
                            new MyCustomDialog(UserWalletTopUpActivity.this,R.style.CustomAlertDialogStyle)
                                    .setTitle(getString(R.string.out_of_balance))
                                    .setMessage(getString(R.string.agent_balance_insufficent_message))
                                    .setOkButton(getString(R.string.ok), null)
                                    .showDialog();
                        }else if (response.body().status.contains("failed")){
                            Toast.makeText(UserWalletTopUpActivity.this, getString(R.string.unable_to_add_balance), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        showUnknownErrorDialog();
                    }
                }else {
                    // Any non-success HTTP code gets the same unknown-error dialog here, with no
                    // separate handling for 422.
                    showUnknownErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<AddUserWalletBalanceResponse> call, Throwable t) {
                dismissProcessDialog();
                t.printStackTrace();
                showCallExceptionDialog();
            }
        });
    }

    /**
     * Validates the input, then either starts checkUserExist and returns, or falls through to show
     * one error toast with the chosen message.
     */
    private void transferMoneyOnClick(){
        String message;
        // A true result from Validation or from isValidPhone selects that check's message, and the
        // checks run in order: phone, phone format, then amount.
        if (CommonValidation.Validation(phoneNumberEditText.getText().toString().trim()))
            message = getString(R.string.invalid_mobile);
        else if (CommonValidation.isValidPhone(phoneNumberEditText.getText().toString().trim()))
            message = getString(R.string.validmobile);
        else if (CommonValidation.Validation(amountEditText.getText().toString().trim()))
            message = getString(R.string.enter_amount);
        else {
            // Without the validate-activity flag no minimum applies, so any amount that passed the
            // checks above goes straight to the existence check.
            if (!getIntent().getBooleanExtra("isFromUserValidateActivity",false)){
                checkUserExist();
                return;
            }else {
                int requiredFares = getIntent().getIntExtra("requiredFares",0);
                // -1.9 marks a parse failure, so text that is not a number gets the same
                // enter-greater message as a too-small amount.
                double enteredAmount = -1.9;
                try {
                    enteredAmount = Double.parseDouble(amountEditText.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (enteredAmount == -1.9){
                    message = getString(R.string.enter_greater) + " (" + getIntent().getIntExtra("requiredFares",0) + ")";
                } else {
                    // The amount must be strictly greater: with requiredFares 50, an entry of 50
                    // shows the message, while 50.5 starts the existence check.
                    if (enteredAmount > requiredFares){
                        checkUserExist();
                        return;
                    }else {
                        message = getString(R.string.enter_greater) + " (" + getIntent().getIntExtra("requiredFares",0) + ")";
                    }
                }
            }
        }
        // Reached only from the branches that set a message; the two successful branches return
        // before this line.
        Toasty.error(this,message,Toast.LENGTH_SHORT,true).show();
    }

    /**
     * Binds the views and then builds the progress dialog, so every network call made later finds
     * processDialog ready.
     */
    public void initializeViews(){
        phoneNumberEditText = findViewById(R.id.phoneNumberInUserWallet);
        countryCodeTextView = findViewById(R.id.countryCodeInUserWallet);
        flagImageView = findViewById(R.id.flagImageInUserWallet);
        amountEditText = findViewById(R.id.amountInUserWallet);
        transferMoneyButton = findViewById(R.id.transferMoneyButtonInUserWallet);
        initializeDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet_top_up);
        initializeViews();
        // Runs after initializeViews because it writes into the flag, code, phone and amount
        // views.
        setCountryCodeInitialData();
        setOnClickListeners();
        Toolbar toolbar = findViewById(R.id.toolbarInUserWalletTopUpActivity);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon uses the same back handling as a successful top-up.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
