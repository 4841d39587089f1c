/*
 * Lets an agent price a ride for a customer's phone number and then send that ride to drivers.
 * Services come from the launching intent or from the server, and the pick-up and drop points come
 * from a map picker screen. The done button asks the server for an estimate, which fills a card
 * whose book button checks the phone number and the agent's wallet. It then looks the customer up,
 * creates an account when none exists, and sends the ride request. The two points, the chosen
 * service id and the last estimate are fields shared by the callbacks, and the one progress dialog
 * covers each network call.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.essam.simpleplacepicker.MapActivity;
import com.ixlevex.agent.CodeCue.Adapters.DropDownSpinnerAdapter.ServiceDropDownAdapter;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.CreateUserAccountResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.PriceEstimate;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.SendRequestToDriverResponseModels.SendRequestToDriverResponseModel;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Service;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.UserExistCallModels.ResponseModels.UserExist;
import com.ixlevex.agent.CodeCue.Dialogs.MyCustomDialog;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.CommonValidation;
import com.ixlevex.agent.common.SharedHelper;

import es.dmoral.toasty.Toasty;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single screen holds all state: the view fields are bound in initializeViews, pickUpLocation
 * and dropLocation hold -1 until a point is picked, selectedServiceId holds -1 until the spinner
 * reports a choice, and the estimated fields hold the last successful estimate. Each Retrofit
 * callback touches these fields, and every network step ends by dismissing the shared process
 * dialog before it shows its result dialog.
 */
public class PriceEstimateActivity extends AppCompatActivity {
    /**
     * View references stay null until initializeViews runs in onCreate, so no method that touches
     * them may run before that.
     */
    EditText phoneNumberInput;
    ScrollView scrollView;
    ProgressBar mainProgressBar;
    TextView pickUpLocationView;
    ImageView addPickUpLocationButton;
    TextView dropLocationView;
    ImageView addDropLocationButton;
    Spinner serviceDropDown;
    ConstraintLayout buttonContainer;
    Button cancelButton;
    Button doneButton;
    CardView infoContainer;
    TextView estimatedFareView;
    TextView distanceView;
    TextView timeView;
    Button bookRideButton;
    ProgressBar infoProgressBar;

//    variables declaration
    ProgressDialog processDialog;
    /**
     * Sent next to the typed number in the user lookup and the account creation, and printed
     * before that number in the confirmation and not-found dialogs.
     */
    String countryCode = "+967";
    private String estimatedDistance;
    private String estimatedFares;
    private String estimatedTime;
    private String selectedPickUpLocationLatitude;
    private String selectedPickUpLocationLongitude;
    private String selectedDropLocationLatitude;
    private String selectedDropLocationLongitude;
    /**
     * Shared by the spinner adapter and the item-selected listener, so a spinner position is also
     * an index into this list.
     */
    List<Service> services = new ArrayList<>();
    /**
     * An empty provider name is enough here: the object only carries coordinates, which
     * initializeViews sets to -1 so that getPriceEstimate can tell that no point was picked,
     * because a new Location already sits at 0, 0.
     */
    Location pickUpLocation = new Location("");
    Location dropLocation = new Location("");
    /**
     * Holds the id of the service at the spinner's current position; -1 makes getPriceEstimate
     * refuse to ask for an estimate.
     */
    int selectedServiceId = -1;

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * AndroidX result API requires; launching happens later from the pick-up button.
     */
    ActivityResultLauncher<Intent> pickUpLocationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled picker gives a result code other than RESULT_OK and leaves the
                    // old point and text as they were, with no message.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (result.getData() != null) {
                            Intent data = result.getData();
                            String location = data.getExtras().getString("com.essam.simpleplacepicker.SELECTED_ADDRESS");
                            // The -1 default marks a missing extra, so a result without
                            // coordinates shows the error toast instead of moving the point.
                            double lat = data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_lAT_EXTRA",-1);
                            double lng = data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_LNG_EXTRA",-1);
                            if (lat != -1 && lng != -1) {
                                pickUpLocationView.setText(location);
                                // Reads the same extras again; both were checked against -1 above,
                                // so the 0 default is never the value used.
                                pickUpLocation.setLatitude(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_lAT_EXTRA",0));
                                pickUpLocation.setLongitude(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_LNG_EXTRA",0));
                                // The estimate card, with the book button, waits for a new estimate.
                                infoContainer.setVisibility(View.GONE);
                            }else {
                                Toast.makeText(PriceEstimateActivity.this, getString(R.string.load_pick_up_location_error), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(PriceEstimateActivity.this, getString(R.string.load_pick_up_location_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
    );
    /**
     * Same flow as the pick-up launcher, but it writes dropLocation and dropLocationView and shows
     * the drop error text.
     */
    ActivityResultLauncher<Intent> dropLocationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (result.getData() != null) {
                            Intent data = result.getData();
                            String location = data.getExtras().getString("com.essam.simpleplacepicker.SELECTED_ADDRESS");
                            double lat = data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_lAT_EXTRA",-1);
                            double lng = data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_LNG_EXTRA",-1);
                            // Example: a result whose longitude extra is missing gives lng = -1,
                            // so the drop point stays unchanged and the drop error toast is shown.
                            if (lat != -1 && lng != -1) {
                                dropLocationView.setText(location);
                                dropLocation.setLatitude(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_lAT_EXTRA",0));
                                dropLocation.setLongitude(data.getDoubleExtra("com.essam.simpleplacepicker.LOCATION_LNG_EXTRA",0));
                                // A new drop point makes the shown estimate stale, so the card and
                                // its book button are hidden until the done button is pressed
                                // again.
                                infoContainer.setVisibility(View.GONE);
                            }else {
                                Toast.makeText(PriceEstimateActivity.this, getString(R.string.load_drop_location_error), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(PriceEstimateActivity.this, getString(R.string.load_drop_location_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
    );

    /**
     * Asks the server whether the typed number, with countryCode, has an account, and routes the
     * answer: a "failed" status offers account creation, and a "success" status opens the ride
     * confirmation. A body whose status holds neither word only dismisses the progress dialog.
     */
    private void checkUserExist(){
        showProcessDialog();
        APIClient.getAPIClient().doesUserExist(countryCode,
                phoneNumberInput.getText().toString().trim()).enqueue(new Callback<UserExist>() {
            @Override
            public void onResponse(Call<UserExist> call, Response<UserExist> response) {
                dismissProcessDialog();
                if (response.isSuccessful()){
                    if (response.body() != null) {
                        // Checked before "success", so a status holding both words is handled as a
                        // missing user.
                        if (response.body().status.contains("failed")){
                            showUserNotExistDialog();
                        }else if (response.body().status.contains("success")){
                            showRideConfirmationDialog(response.body());
                        }
                    }else {
                        showUnknownErrorDialog();
                    }
                }else {
                    // A 422 whose body holds the "given data was invalid" text is also treated as
                    // an unknown number, so the agent is offered account creation rather than an
                    // error.
                    if (response.code() == 422){
                        if (response.errorBody() != null) {
                            try {
                                // Reading the error body can throw an I/O exception; the catch
                                // turns that into the unknown error dialog.
                                String errorBody = response.errorBody().string();
                                if (errorBody.contains("The given data was invalid.")){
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
                dismissProcessDialog();
                t.printStackTrace();
                showCallExceptionDialog();
            }
        });
    }
    /**
     * Registers the typed number as a new customer account. The trimmed number fills several
     * fields, an e-mail address is built from the number and a fixed domain, two fields take
     * separate random 11-character strings, and the last field takes the number untrimmed. On
     * success it runs checkUserExist again, so the new account goes straight on to the ride
     * confirmation dialog.
     */
    private void createUserAccount(){
        showProcessDialog();
        APIClient.getAPIClient().createUserAccount(
                    "android",
                    getRandomString(),
                    "manual",
                    phoneNumberInput.getText().toString().trim() + "@takeMe.com",
                    countryCode,
                    phoneNumberInput.getText().toString().trim(),
                    phoneNumberInput.getText().toString().trim(),
                    phoneNumberInput.getText().toString().trim(),
                    phoneNumberInput.getText().toString().trim(),
                    getRandomString(),
                    phoneNumberInput.getText().toString()
        ).enqueue(new Callback<CreateUserAccountResponse>() {
                @Override
                public void onResponse(Call<CreateUserAccountResponse> call, Response<CreateUserAccountResponse> response) {
                    dismissProcessDialog();
                    if (response.isSuccessful()){
                        if (response.body() != null) {
                            // Both the status and the code must match. A 2xx body that fails
                            // either test only dismisses the dialog and shows nothing.
                            if (response.body().status.contains("success") && response.body().code.contains("200")){
                                Toast.makeText(PriceEstimateActivity.this, getString(R.string.account_created_successfully), Toast.LENGTH_SHORT).show();
                                checkUserExist();
                            }
                        }else {
                            showUnknownErrorDialog();
                        }
                    }else {
                        if (response.code() == 422){
                            if (response.errorBody() != null) {
                                try {
                                    // A 422 body is read as JSON: the per-field errors are toasted
                                    // first, then the top-level message. A body that is not valid
                                    // JSON lands in the catch and offers a retry.
                                    JSONObject object = new JSONObject(response.errorBody().string());
                                    if (object.has("errors")) {
                                        handleErrors(object.getJSONObject("errors"));
                                    }
                                    if (object.has("message")) {
                                        Toast.makeText(PriceEstimateActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showUnableToCreateAccountDialog();
                                }
                            }else {
                                showUnableToCreateAccountDialog();
                            }
                        }else {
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
     * The guard lets every callback call this whether or not the dialog is still up, for example
     * after an earlier callback already closed it.
     */
    private void dismissProcessDialog(){
        if (processDialog.isShowing()){
            processDialog.dismiss();
        }
    }
    /**
     * Checks that both points and a service are chosen, in that order, and shows only the first
     * missing one as a toast. Otherwise it asks for an estimate and binds the book button to that
     * answer.
     */
    private void getPriceEstimate(){
        if (pickUpLocation.getLatitude() == -1 || pickUpLocation.getLongitude() == -1){
            Toast.makeText(this, getString(R.string.please_select_pick_up), Toast.LENGTH_SHORT).show();
        }else if (dropLocation.getLatitude() == -1 || dropLocation.getLongitude() == -1){
            Toast.makeText(this, getString(R.string.please_select_drop), Toast.LENGTH_SHORT).show();
        }else if (selectedServiceId == -1){
            Toast.makeText(this, getString(R.string.service_error), Toast.LENGTH_SHORT).show();
        }else {
            // Hides the buttons and the old card and shows the card's spinner, so done cannot be
            // pressed again while this request is open.
            startEstimateLoading();
            APIClient.getAPIClient()
                    .getPricesEstimate(String.valueOf(pickUpLocation.getLatitude()),
                            String.valueOf(pickUpLocation.getLongitude()),
                            String.valueOf(dropLocation.getLatitude()),
                            String.valueOf(dropLocation.getLongitude()),
                            String.valueOf(selectedServiceId)
                    )
                    .enqueue(new Callback<PriceEstimate>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(Call<PriceEstimate> call, Response<PriceEstimate> response) {
                            if (response.isSuccessful()){
                                if (response.body() != null) {
                                    // Restores the buttons and shows the card before it is filled;
                                    // the text views below are then set while the card is visible.
                                    removeEstimateLoading(true);
                                    estimatedFareView.setText(String.valueOf(response.body().estimated_fare));
                                    // The distance is shown with a "km" suffix, e.g. a distance of
                                    // 12.5 shows as "12.5km".
                                    distanceView.setText(response.body().distance+"km");
                                    timeView.setText(response.body().time);
                                    // Each successful estimate puts a new listener on the book
                                    // button, and that listener holds this response, so booking
                                    // always checks the wallet against the fare now shown.
                                    bookRideButton.setOnClickListener(null);

                                    // Kept for proceedToNext, which sends distance and fare as
                                    // text. The estimated time is stored too, but the request does
                                    // not send it.
                                    estimatedDistance = String.valueOf(response.body().distance);
                                    estimatedFares = String.valueOf(response.body().estimated_fare);
                                    estimatedTime = String.valueOf(response.body().time);
                                    bookRideButton.setOnClickListener(v -> {
                                        // The number must pass both checks from CommonValidation
                                        // before anything is sent. Each failure shows its own
                                        // error toast and stops the booking.
                                        if (CommonValidation.Validation(phoneNumberInput.getText().toString().trim()))
                                            Toasty.error(PriceEstimateActivity.this, getString(R.string.invalid_mobile), Toast.LENGTH_SHORT, true).show();
                                        else if (CommonValidation.isValidPhone(phoneNumberInput.getText().toString().trim()))
                                            Toasty.error(PriceEstimateActivity.this, getString(R.string.validmobile), Toast.LENGTH_SHORT, true).show();
                                        else {

                                            try{
                                                // The agent's balance is read from stored
                                                // preferences as text. Example: a balance of 20.0
                                                // against a fare of 25.5 shows the out-of-balance
                                                // dialog and makes no call, while a balance of 30.0
                                                // goes on to the user lookup.
                                                double walletBalance=Double.parseDouble(SharedHelper.getKey(PriceEstimateActivity.this,"walletBalance"));
                                                if(walletBalance<response.body().estimated_fare){
                                                   new MyCustomDialog(PriceEstimateActivity.this, R.style.CustomAlertDialogStyle)
                                                            .setTitle(getString(R.string.out_of_balance))
                                                            .setMessage(getString(R.string.agent_balance_low_for_create_ride))
                                                            .setOkButton(getString(R.string.ok), null)
                                                            .showDialog();
                                                }else  {
                                                    checkUserExist();
                                                }
                                            }
                                            catch (Exception e){
                                                e.printStackTrace();
                                                checkUserExist();
                                            }

                                        }
                                    });
                                }else {
                                    Toast.makeText(PriceEstimateActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                    removeEstimateLoading(false);
                                }
                            }else {
                                // A non-2xx reply or a network failure ends the loading; the done
                                // button asks again.
                                Toast.makeText(PriceEstimateActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                // After a failure the card stays hidden, because
                                // startEstimateLoading hid it and removeEstimateLoading(false)
                                // does not show it again.
                                removeEstimateLoading(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<PriceEstimate> call, Throwable t) {
                            t.printStackTrace();
                            removeEstimateLoading(false);
                            showCallExceptionDialog();
                        }
                    });
        }
    }
    /**
     * Builds 11 characters, each drawn with SecureRandom from 62 symbols: the ten digits, then
     * each letter in lower and upper case in turn. Example: draws of 0, 11 and 61 would give "0AZ"
     * as the first three characters.
     */
    private String getRandomString() {
        SecureRandom random = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        String tempString;
        for (int i = 0; i< 11; i++)
        {
            // nextInt(62) returns a value from 0 to 61, and each of those values has its own case,
            // so every draw adds exactly one character.
            switch (random.nextInt(62)){
                case  0 :
                    tempString = "0";
                    break;
                case  1 :
                    tempString = "1";
                    break;
                case  2 :
                    tempString = "2";
                    break;
                case  3 :
                    tempString = "3";
                    break;
                case  4 :
                    tempString = "4";
                    break;
                case  5 :
                    tempString = "5";
                    break;
                case  6 :
                    tempString = "6";
                    break;
                case  7 :
                    tempString = "7";
                    break;
                case  8 :
                    tempString = "8";
                    break;
                case  9 :
                    tempString = "9";
                    break;
                case  10 :
                    tempString = "a";
                    break;
                case  11 :
                    tempString = "A";
                    break;
                case  12 :
                    tempString = "b";
                    break;
                case  13 :
                    tempString = "B";
                    break;
                case  14 :
                    tempString = "c";
                    break;
                case  15 :
                    tempString = "C";
                    break;
                case  16 :
                    tempString = "d";
                    break;
                case  17 :
                    tempString = "D";
                    break;
                case  18 :
                    tempString = "e";
                    break;
                case  19 :
                    tempString = "E";
                    break;
                case  20 :
                    tempString = "f";
                    break;
                case  21 :
                    tempString = "F";
                    break;
                case  22 :
                    tempString = "g";
                    break;
                case  23 :
                    tempString = "G";
                    break;
                case  24 :
                    tempString = "h";
                    break;
                case  25 :
                    tempString = "H";
                    break;
                case  26 :
                    tempString = "i";
                    break;
                case  27 :
                    tempString = "I";
                    break;
                case  28 :
                    tempString = "j";
                    break;
                case  29 :
                    tempString = "J";
                    break;
                case  30 :
                    tempString = "k";
                    break;
                case  31 :
                    tempString = "K";
                    break;
                case  32 :
                    tempString = "l";
                    break;
                case  33 :
                    tempString = "L";
                    break;
                case  34 :
                    tempString = "m";
                    break;
                case  35 :
                    tempString = "M";
                    break;
                case  36 :
                    tempString = "n";
                    break;
                case  37 :
                    tempString = "N";
                    break;
                case  38 :
                    tempString = "o";
                    break;
                case  39 :
                    tempString = "O";
                    break;
                case  40 :
                    tempString = "p";
                    break;
                case  41 :
                    tempString = "P";
                    break;
                case  42 :
                    tempString = "q";
                    break;
                case  43 :
                    tempString = "Q";
                    break;
                case  44 :
                    tempString = "r";
                    break;
                case  45 :
                    tempString = "R";
                    break;
                case  46 :
                    tempString = "s";
                    break;
                case  47 :
                    tempString = "S";
                    break;
                case  48 :
                    tempString = "t";
                    break;
                case  49 :
                    tempString = "T";
                    break;
                case  50 :
                    tempString = "u";
                    break;
                case  51 :
                    tempString = "U";
                    break;
                case  52 :
                    tempString = "v";
                    break;
                case  53 :
                    tempString = "V";
                    break;
                case  54 :
                    tempString = "w";
                    break;
                case  55 :
                    tempString = "W";
                    break;
                case  56 :
                    tempString = "x";
                    break;
                case  57 :
                    tempString = "X";
                    break;
                case  58 :
                    tempString = "y";
                    break;
                case  59 :
                    tempString = "Y";
                    break;
                case  60 :
                    tempString = "z";
                    break;
                case  61 :
                    tempString = "Z";
                    break;
                default:
                    tempString = "09aAzZ";
                    break;
            }

            stringBuilder.append(tempString);
        }
        return stringBuilder.toString();
    }
    /**
     * Fetches the service list when the launching intent supplied none. An empty or non-2xx reply
     * only toasts and a network failure shows the network error; both leave the main spinner
     * showing.
     */
    private void getServices(){
        startMainLoading();
        // startMainLoading above hides the form, so the spinner adapter is only filled and the
        // form shown again after a usable reply.
        APIClient.getAPIClient().getServices().enqueue(new Callback<List<Service>>() {
            @Override
            public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
                if (response.isSuccessful()){
                    if (response.body() != null) {
                        // Appends to the list. This is only reached while it is empty, because
                        // onCreate calls this method only when no services came in the intent.
                        services.addAll(response.body());
                        // The adapter is built over the shared services list, so the spinner
                        // positions match the list indices used by onItemSelected.
                        setInitialDataToSpinner();
                        stopMainLoading();
                    }else {
                        Toast.makeText(PriceEstimateActivity.this, getString(R.string.unknown_error_message), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(PriceEstimateActivity.this, getString(R.string.unknown_error_message), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Service>> call, Throwable t) {
                t.printStackTrace();
                showCallExceptionDialog();
            }
        });
    }
    /**
     * Shows the first message of the "email" array and then of the "mobile" array, so one reply
     * can raise two toasts in a row. A key whose value is not an array of strings is logged and
     * skipped.
     */
    private void handleErrors(JSONObject errors){
        if (errors.has("email")) {
            try {
                Toast.makeText(this, errors.getJSONArray("email").getString(0), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (errors.has("mobile")) {
            try {
                Toast.makeText(this, errors.getJSONArray("mobile").getString(0), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The dialog cannot be cancelled by back or by a tap outside, so only the callbacks close it,
     * through dismissProcessDialog.
     */
    private void initializeDialog(){
        processDialog = new ProgressDialog(this);
        processDialog.setMessage(getString(R.string.please_wait));
        processDialog.setCancelable(false);
    }
    /**
     * Must run before any loading or dialog method, because those read the view fields and
     * processDialog without a null check.
     */
    private void initializeViews(){
        phoneNumberInput = findViewById(R.id.phoneNumberInPriceEstimate);
        scrollView = findViewById(R.id.scrollViewInPriceEstimate);
        mainProgressBar = findViewById(R.id.progressBarInPricesEstimate);
        pickUpLocationView = findViewById(R.id.pickupLocationInPriceEstimate);
        addPickUpLocationButton = findViewById(R.id.addPickUpLocationButton);
        dropLocationView = findViewById(R.id.dropLocationInPriceEstimate);
        addDropLocationButton = findViewById(R.id.addDropLocationButton);
        serviceDropDown = findViewById(R.id.serviceDropDownInPriceEstimate);
        buttonContainer = findViewById(R.id.buttonContainerInPriceEstimate);
        cancelButton = findViewById(R.id.cancelButtonInPriceEstimate);
        doneButton = findViewById(R.id.doneButtonInPriceEstimate);
        infoContainer = findViewById(R.id.infoContainerInPriceEstimate);
        estimatedFareView = findViewById(R.id.estimatedFairInPriceEstimate);
        distanceView = findViewById(R.id.distanceInPriceEstimate);
        timeView = findViewById(R.id.timeInPriceEstimate);
        bookRideButton = findViewById(R.id.bookRideButtonInPriceEstimate);
        infoProgressBar = findViewById(R.id.progressBarOfInfoContainer);

        initializeDialog();

        // Sets the -1 markers that getPriceEstimate checks; the picker launchers replace them only
        // with coordinates that passed their own -1 check.
        pickUpLocation.setLongitude(-1);
        pickUpLocation.setLatitude(-1);
        dropLocation.setLongitude(-1);
        dropLocation.setLatitude(-1);
    }
    /**
     * Sends the ride request. Both points are read at send time, and distance and fare come from
     * the last successful estimate, made for those points: a new pick hides the book button until
     * the next estimate. The stored "userId" key and the user_id argument are two separate values
     * sent in separate fields.
     */
    private void proceedToNext(String user_id){
        showProcessDialog();
        // Both points, the service id and the stored "userId" are turned into text at send time,
        // while the fare and distance are the values saved by the last successful estimate.
        APIClient.getAPIClient()
                .sendRequestToDriver(
                        String.valueOf(pickUpLocation.getLatitude()),
                        String.valueOf(pickUpLocation.getLongitude()),
                        String.valueOf(dropLocation.getLatitude()),
                        String.valueOf(dropLocation.getLongitude()),
                        String.valueOf(selectedServiceId),
                        String.valueOf(SharedHelper.getIntKey(this,"userId")),
                        estimatedDistance,
                        estimatedFares,
                        user_id,
                        pickUpLocationView.getText().toString(),
                        dropLocationView.getText().toString()
                )
                .enqueue(new Callback<SendRequestToDriverResponseModel>() {
                    @Override
                    public void onResponse(Call<SendRequestToDriverResponseModel> call, Response<SendRequestToDriverResponseModel> response) {
                        dismissProcessDialog();
                        if (response.isSuccessful()){
                            if (response.body() != null) {
                                // A code holding "304" is checked first and split by message text
                                // into no provider for the service, no provider in the zone, or
                                // any other text shown as the geofence error.
                                if (response.body().code.contains("304")){
                                    if (response.body().message.contains("No provider found with selected service")){
                                        showErrorDialog(R.string.no_provide_with_service);
                                    }else if (response.body().message.contains("No provider found in your zone")){
                                        showErrorDialog(R.string.no_provide_in_zone);
                                    }else {
                                        showErrorDialog(R.string.no_geo_fencing);
                                    }
                                }else if (response.body().code.contains("500")){
                                    // For a "500" code the server's own message is shown as it is,
                                    // through the String overload of showErrorDialog.
                                    showErrorDialog(response.body().message);
                                }else if (response.body().code.contains("200") || response.body().message.contains("request send to the follwing providers")){
                                    showSuccessDialog();
                                }else {
                                    showUnknownErrorDialog();
                                }
                            }else {
                                showUnknownErrorDialog();
                            }
                        }else {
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
     * Undoes startEstimateLoading: the buttons come back and the card's spinner goes away in every
     * case, and show decides whether the filled card is revealed. The guards change a view only
     * when it is in the state the loading step left it in.
     */
    private void removeEstimateLoading(boolean show){
        if (buttonContainer.getVisibility() == View.INVISIBLE){buttonContainer.setVisibility(View.VISIBLE);}
        if (infoProgressBar.getVisibility() == View.VISIBLE){infoProgressBar.setVisibility(View.GONE);}
        if (show) {
            if(infoContainer.getVisibility() == View.GONE){infoContainer.setVisibility(View.VISIBLE);}
        }
    }
    private void requestSendSuccessfully(){
        Intent intent = new Intent(this, DispatcherActivity.class);
        // With these flags, an existing DispatcherActivity in the task is brought to the front and
        // the screens above it, including this one, are closed; that instance gets the intent in
        // onNewIntent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    /**
     * Called after services is filled from the intent or the server. Setting the adapter makes the
     * spinner select position 0, which fires onItemSelected and sets selectedServiceId.
     */
    private void setInitialDataToSpinner(){
        ServiceDropDownAdapter serviceDropDownAdapter = new ServiceDropDownAdapter(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                services);
        serviceDropDown.setAdapter(serviceDropDownAdapter);
    }
    private void setOnClickListeners(){
        serviceDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the position as an index into services, which holds because the adapter was
                // built over this same list.
                selectedServiceId = services.get(position).id;
                // A new service makes the shown fare stale, so the card and its book button are
                // hidden until a new estimate.
                infoContainer.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        addPickUpLocationButton.setOnClickListener(v -> {
            Intent intent;
            Bundle extras = null;
            // From API 23 fine location is a runtime permission. While it is denied, this tap only
            // asks for it with request code 2 and does not open the picker, so the agent taps
            // again after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                }else {
                    intent = new Intent(this, MapActivity.class);
                    extras = new Bundle();
                    // The picker gets the API key from string resources, a fixed language and an
                    // empty supported-area list, and returns the address and coordinates read by
                    // pickUpLocationLauncher.
                    extras.putString("com.essam.simpleplacepicker.API_KEY", getString(R.string.google_maps_key));
                    extras.putString("com.essam.simpleplacepicker.LANGUAGE", "English");
                    extras.putStringArray("com.essam.simpleplacepicker.SUPPORTED_AREAS", new String[0]);
                    intent.putExtras(extras);
                    pickUpLocationLauncher.launch(intent);
                }
            }else {
                // Below API 23 the permission is granted at install, so the picker opens at once.
                intent = new Intent(this, MapActivity.class);
                extras = new Bundle();
                extras.putString("com.essam.simpleplacepicker.API_KEY", getString(R.string.google_maps_key));
                extras.putString("com.essam.simpleplacepicker.LANGUAGE", "English");
                extras.putStringArray("com.essam.simpleplacepicker.SUPPORTED_AREAS", new String[0]);
                intent.putExtras(extras);
                pickUpLocationLauncher.launch(intent);
            }
        });
        // Same permission and picker setup as the pick-up button; only the launcher differs, so
        // the result updates the drop point.
        addDropLocationButton.setOnClickListener(v -> {
            Intent intent;
            Bundle extras = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                }else {
                    intent = new Intent(this, MapActivity.class);
                    extras = new Bundle();
                    extras.putString("com.essam.simpleplacepicker.API_KEY", getString(R.string.google_maps_key));
                    extras.putString("com.essam.simpleplacepicker.LANGUAGE", "English");
                    extras.putStringArray("com.essam.simpleplacepicker.SUPPORTED_AREAS", new String[0]);
                    intent.putExtras(extras);
                    dropLocationLauncher.launch(intent);
                }
            }else {
                intent = new Intent(this, MapActivity.class);
                extras = new Bundle();
                extras.putString("com.essam.simpleplacepicker.API_KEY", getString(R.string.google_maps_key));
                extras.putString("com.essam.simpleplacepicker.LANGUAGE", "English");
                extras.putStringArray("com.essam.simpleplacepicker.SUPPORTED_AREAS", new String[0]);
                intent.putExtras(extras);
                dropLocationLauncher.launch(intent);
            }
        });
        // Only the done button starts an estimate, so every change of point or service needs a new
        // press before booking.
        doneButton.setOnClickListener(v -> {
            getPriceEstimate();
        });
        cancelButton.setOnClickListener(v -> {
            onBackPressed();
        });
    }
    private void showCallExceptionDialog(){
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.network_error))
                .setMessage(getString(R.string.network_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }
    /**
     * Takes a string resource id; the overload below takes text that is already resolved, such as
     * a message from the server.
     */
    private void showErrorDialog(int messageRes){
        MyCustomDialog myCustomDialog = new MyCustomDialog(this, R.style.CustomAlertDialogStyle);
        myCustomDialog.setTitle(getString(R.string.error_heading));
        myCustomDialog.setMessage(getString(messageRes));
        myCustomDialog.setOkButton(getString(R.string.ok), null);
        myCustomDialog.showDialog();
    }
    private void showErrorDialog(String message){
        MyCustomDialog myCustomDialog = new MyCustomDialog(this, R.style.CustomAlertDialogStyle);
        myCustomDialog.setTitle(getString(R.string.error_heading));
        myCustomDialog.setMessage(message);
        myCustomDialog.setOkButton(getString(R.string.ok), null);
        myCustomDialog.showDialog();
    }
    /**
     * The guard stops a second show when calls follow one another, e.g. createUserAccount's
     * success path calling checkUserExist, which shows the dialog again.
     */
    private void showProcessDialog(){
        if (!processDialog.isShowing()) {
            processDialog.show();
        }
    }
    /**
     * Shows a three-line message: the question, the full number as countryCode followed by the
     * trimmed input, and the wallet balance from the lookup reply. Confirming sends the request
     * with the user_id from the same reply.
     */
    private void showRideConfirmationDialog(UserExist userExist){
        String message = getString(R.string.sure_want_to_book_ride) +"\n"+
                getString(R.string.phone_number) + " : " + countryCode+phoneNumberInput.getText().toString().trim()+"\n"+
                getString(R.string.current_balance) + " : "+ userExist.data.wallet_balance;
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.confirm))
                .setMessage(message)
                .setOkButton(getString(R.string.sure),
                        v -> proceedToNext(String.valueOf(userExist.data.user_id))
                ).setCancelButton(getString(R.string.cancel), null)
                .showDialog();
    }
    /**
     * The dialog stays on this screen until OK is pressed; only then does requestSendSuccessfully
     * leave for DispatcherActivity.
     */
    private void showSuccessDialog(){
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.successful))
                .setMessage(getString(R.string.request_send_to_drivers))
                .setOkButton(getString(R.string.ok),  v -> requestSendSuccessfully())
                .showDialog();
    }
    /**
     * Try again repeats the whole account creation with new random strings, and cancel leaves the
     * form as it is.
     */
    private void showUnableToCreateAccountDialog(){
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.error_heading))
                .setMessage(getString(R.string.unable_to_create_account))
                .setOkButton(getString(R.string.try_again),
                        v -> createUserAccount()
                ).setCancelButton(getString(R.string.cancel), null)
                .showDialog();
    }
    private void showUnknownErrorDialog(){
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.unknown_error))
                .setMessage(getString(R.string.unknown_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }
    /**
     * The message wraps the full number, countryCode followed by the trimmed input, in parentheses
     * so the agent can check it before creating an account.
     */
    private void showUserNotExistDialog(){
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.user_not_found))
                .setMessage(getString(R.string.user_not_found_message) + "(" + countryCode+phoneNumberInput.getText().toString().trim() +") "+ getString(R.string.do_you_want_to_create_account))
                .setOkButton(getString(R.string.create_account),
                        v -> createUserAccount()
                ).setCancelButton(getString(R.string.cancel), null)
                .showDialog();
    }
    /**
     * Each guard changes a view only from its expected state, so calling this twice in a row does
     * nothing extra.
     */
    private void startEstimateLoading(){
        if (buttonContainer.getVisibility() == View.VISIBLE){buttonContainer.setVisibility(View.INVISIBLE);}
        if (infoProgressBar.getVisibility() == View.GONE){infoProgressBar.setVisibility(View.VISIBLE);}
        if (infoContainer.getVisibility() == View.VISIBLE){infoContainer.setVisibility(View.GONE);}
    }
    /**
     * Hides the whole form behind the main spinner, so no point or service can be chosen while the
     * services load.
     */
    private void startMainLoading(){
        if (mainProgressBar.getVisibility() == View.GONE){mainProgressBar.setVisibility(View.VISIBLE);}
        if (scrollView.getVisibility() == View.VISIBLE){scrollView.setVisibility(View.GONE);}
    }
    private void stopMainLoading(){
        if (mainProgressBar.getVisibility() == View.VISIBLE){mainProgressBar.setVisibility(View.GONE);}
        if (scrollView.getVisibility() == View.GONE){scrollView.setVisibility(View.VISIBLE);}
    }


    /**
     * setContentView must come before initializeViews, and services must be filled before the
     * spinner adapter is built. The view fields must be bound before either loading branch below
     * touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_estimate);

        if (getIntent().hasExtra("data")){
            // Services passed by the caller are used as they are, which skips the server call
            // below.
            services.addAll(getIntent().getParcelableArrayListExtra("data"));
        }

        initializeViews();
        setOnClickListeners();

        Toolbar toolbar = findViewById(R.id.toolbarInPriceEstimateActivity);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // With services from the intent the form is shown at once; otherwise the main spinner
        // stays up until getServices gets a usable list.
        if (!services.isEmpty()){
            stopMainLoading();
            setInitialDataToSpinner();
        }else {
            // getServices also calls startMainLoading; the visibility guards make this second call
            // harmless.
            startMainLoading();
            getServices();
        }

    }
}
