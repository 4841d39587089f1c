/*
 * Shows one request, loaded by the id passed in the intent, and lets the agent cancel it or top up
 * the customer's wallet. onCreate calls getRequestDetails. Its reply sets the status text, the
 * detail fields and the driver marker, and it decides what the single action button does. The
 * button's tag picks the action: without a tag it cancels, and with "addBalance" it opens the
 * top-up dialog. The public transferMoney sends the top-up. The map and the details reply can
 * arrive in either order, so the driver position is kept in a field and drawn by whichever of
 * showDriverLocation or onMapReady finds both the map and the position. The public static fields
 * hold the loaded request and the customer's phone and balance; this class reads the user fields
 * but never assigns them.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.Api.ApiCalls;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.AddUserWalletBalanceModels.AddUserWalletBalanceResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.CancelRequestResponseModels.CancelRequestResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Request;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.RequestDetailsResponseModel.RequestDetailsResponse;
import com.ixlevex.agent.CodeCue.Dialogs.MyCustomDialog;
import com.ixlevex.agent.CodeCue.Dialogs.UserTopUpDialog;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.SharedHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestDetailViewActivity extends AppCompatActivity implements OnMapReadyCallback {
    private TextView requestStatus;
    private TextView serviceType, generatedBy, zone, estimatedFare, distance, providerName;
    private Button cancelButton;
    private ProgressDialog progressDialog;
    private CardView locationCard, providerCard;
    private GoogleMap googleMap;
    private LatLng driverLocation;
    boolean isActivityVisible = false;
    private TextView fromPlace, toPlace, fromExtendedPlace, toExtendedPlace, extendedFare, extendedDistance;
    /**
     * Set by each successful details reply and reset to null in onCreate before loading. The
     * add-balance click and transferMoney read its fare and id.
     */
    public static Request request = null;
    private double agentCommission = 0.00;
    public static String userCountryCode;
    public static String userPhoneNumber;
    /**
     * Compared with the parsed estimated fare to decide whether the customer must be topped up
     * before the ride.
     */
    public static double userCurrentBalance;


    /**
     * Asks the server to cancel the request in the intent extra, on behalf of the agent id saved
     * in shared preferences. The reply chooses one of three dialogs.
     */
    private void cancelRequest() {
        showProcessDialog();
        int userId = SharedHelper.getIntKey(this, "userId");
        int requestId = getIntent().getIntExtra("requestId", 0);
        ApiCalls apiCalls = APIClient.getAPIClient();
        Call<CancelRequestResponse> call = apiCalls.cancelRequest(requestId, userId);
        call.enqueue(new Callback<CancelRequestResponse>() {
            @Override
            public void onResponse(Call<CancelRequestResponse> call, Response<CancelRequestResponse> response) {
                dismissProcessDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // Status and code are matched with contains, so any text that includes these
                    // substrings counts. Failed with "304" means the server refused the cancel.
                    if (response.body().status.contains("failed") && response.body().code.contains("304")) {
                        showUnableCancelRequestDialog();
                    } else if (response.body().status.contains("success") || response.body().code.contains("200")) {
                        showCancelRequestSuccessDialog();
                    } else {
                        showUnknownErrorDialog();
                    }
                } else {
                    showUnknownErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<CancelRequestResponse> call, Throwable t) {
                dismissProcessDialog();
                t.printStackTrace();
                // The retry in this dialog reloads the request details; it does not repeat the
                // cancel.
                showCallExceptionDialog();
            }
        });
    }

    /**
     * The progress dialog is shown only while isActivityVisible is true: it is set in onCreate and
     * onStart and cleared in onStop. A reply that arrives while the screen is stopped still
     * dismisses it.
     */
    private void dismissProcessDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the request and maps its flags onto the screen. The flags are checked in a fixed
     * order, so a request that is both cancelled and arrived shows only as cancelled. Only the
     * arrived and arriving states place the driver marker.
     */
    private void getRequestDetails(int requestId) {
        showProcessDialog();
        ApiCalls apiCalls = APIClient.getAPIClient();
        Call<RequestDetailsResponse> call = apiCalls.getRequestDetails(requestId);
        call.enqueue(new Callback<RequestDetailsResponse>() {
            @Override
            public void onResponse(Call<RequestDetailsResponse> call, Response<RequestDetailsResponse> response) {
                dismissProcessDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // Stored before the screen is filled, so the add-balance click and
                    // transferMoney work on the request that was last shown.
                    request = response.body().data;
                    if (response.body().data.isCancelByAgent == 1) {
                        requestStatus.setText(R.string.you_canceled_request);
                    } else if (response.body().data.isConvertToRide == 1) {
                        requestStatus.setText(R.string.ride_completed_successfully);
                    } else if (response.body().data.isProviderArrived == 1) {
                        requestStatus.setText(R.string.driver_arrived);
                        showDriverLocation(response.body().data);
                        // Checks whether the balance is below the fare. Balance 30 and fare "50"
                        // give -20, which turns the button into add balance. Balance 50 and fare
                        // "50" give 0, which leaves the button as it was. A fare that does not
                        // parse also counts as short.
                        boolean userBalanceLess = false;
                        try {
                            userBalanceLess = (userCurrentBalance - Double.parseDouble(request.estimated_fare)) < 0;
                        } catch (Exception e) {
                            userBalanceLess = true;
                        }
                        if (userBalanceLess) {
                            cancelButton.setVisibility(View.VISIBLE);
                            cancelButton.setText(getResources().getString(R.string.add_balance));
                            // The tag switches the click listener from cancelling to topping up.
                            cancelButton.setTag("addBalance");
                        }
                    } else if (response.body().data.isProviderArriving == 1) {
                        requestStatus.setText(R.string.driver_arriving);
                        showDriverLocation(response.body().data);
                    } else if (response.body().data.isAvailable == 1) {
                        requestStatus.setText(R.string.request_not_accepted);
                        // Only a request that no provider has accepted yet gets the cancel button.
                        cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        requestStatus.setText("N/A");
                    }

                    serviceType.setText(response.body().data.service_type);
                    generatedBy.setText(response.body().data.generated_by);
                    zone.setText(response.body().data.zone);
                    estimatedFare.setText(response.body().data.estimated_fare);
                    distance.setText(response.body().data.distance);
                    fromPlace.setText(response.body().data.s_address);
                    toPlace.setText(response.body().data.d_address);

                    // Without a provider name, the provider card keeps the visibility it has in
                    // the layout.
                    if (response.body().data.provider != null) {
                        providerCard.setVisibility(View.VISIBLE);
                        providerName.setText(response.body().data.provider);
                    }
                } else {
                    showUnknownErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<RequestDetailsResponse> call, Throwable t) {
                dismissProcessDialog();
                t.printStackTrace();
                showCallExceptionDialog();
            }
        });
    }

    private void initializeDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so only dismissProcessDialog closes the wait dialog.
        progressDialog.setCancelable(false);
    }

    private void initializeViews() {
        requestStatus = findViewById(R.id.requestStatusInRequestDetailsActivity);
        serviceType = findViewById(R.id.serviceTypeInRequestDetailsActivity);
        generatedBy = findViewById(R.id.generatedByInRequestDetailsActivity);
        zone = findViewById(R.id.zoneNameInRequestDetailsActivity);
        estimatedFare = findViewById(R.id.estimatedFairInRequestDetailsActivity);
        distance = findViewById(R.id.distanceInRequestDetailsActivity);
        providerName = findViewById(R.id.providerNameInRequestDetailsActivity);
        cancelButton = findViewById(R.id.cancelRequestButtonInRequestDetailsActivity);
        locationCard = findViewById(R.id.locationCardViewInRequestDetailsActivity);
        providerCard = findViewById(R.id.providerCardViewInRequestDetailsActivity);

        CardView extendedCardView = findViewById(R.id.extendedCardViewInRequestDetailsViewActivity);
        fromPlace = findViewById(R.id.fromInRequestDetailsActivity);
        toPlace = findViewById(R.id.toInRequestDetailsActivity);
        fromExtendedPlace = findViewById(R.id.fromExtendedInRequestDetailView);
        toExtendedPlace = findViewById(R.id.toExtendedInRequestDetailView);
        extendedFare = findViewById(R.id.extendedFareInRequestDetailView);
        extendedDistance = findViewById(R.id.extendedDistanceInRequestDetailView);

        // The map loads asynchronously, so onMapReady may run before or after the details reply.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_fragment);
        mapFragment.getMapAsync(this);

        // The dialog must exist before onCreate calls getRequestDetails, which shows it.
        initializeDialog();
    }

    private void setOnClickListeners() {
        // One button serves two actions, chosen by its tag at the moment of the click.
        cancelButton.setOnClickListener(v -> {
            if (cancelButton.getTag() != null && cancelButton.getTag().toString().contains("addBalance")) {
                double balanceToAdd = 0.0;
                // An add-balance click does nothing until a details reply has set request.
                if (request != null) {
                    try {
                        // The top-up amount is the absolute difference between balance and fare:
                        // balance 30 and fare "50" give 20. A difference that is already positive,
                        // such as 80 and 50 giving 30, is passed on unchanged. An unparsable fare
                        // leaves it at 0.
                        balanceToAdd = userCurrentBalance - Double.parseDouble(request.estimated_fare);
                    } catch(Exception e) {
                        balanceToAdd = 0.0;
                    }
                    if (balanceToAdd < 0) {
                        balanceToAdd = balanceToAdd * -1;
                    }
                    // The message joins the customer's country code and phone number with a dash,
                    // then appends the fare.
                    UserTopUpDialog userTopUpDialog = new UserTopUpDialog(RequestDetailViewActivity.this, R.style.CustomAlertDialogStyle).setData(RequestDetailViewActivity.this, getString(R.string.add_required_balance_1) + userCountryCode + "-" + userPhoneNumber + getString(R.string.add_required_balance_2) + request.estimated_fare, userCountryCode, userPhoneNumber, balanceToAdd);
                    userTopUpDialog.showDialog();
                }
            } else {
                cancelRequest();
            }
        });
    }

    /**
     * Shared by all three network calls. Its retry always reloads the details, with -1 as the
     * fallback id.
     */
    private void showCallExceptionDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.network_error))
                .setMessage(getString(R.string.network_error_message))
                .setOkButton(getString(R.string.try_again), v -> {
                    int requestId = getIntent().getIntExtra("requestId", -1);
                    getRequestDetails(requestId);
                })
                .setCancelButton(getString(R.string.cancel), null)
                .showDialog();
    }

    private void showCancelRequestSuccessDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.successful))
                .setMessage(getString(R.string.request_cancelled_successfull))
                .setOkButton(getString(R.string.ok), v -> {
                    // Closes this screen once the user confirms the cancellation.
                    this.finish();
                })
                .showDialog();
    }

    /**
     * Parses the provider's coordinates, which arrive as strings. They are kept in driverLocation
     * so that onMapReady can draw them if the map was not ready yet.
     */
    private void showDriverLocation(Request request) {
        if (request.isProviderArriving == 1 || request.isProviderArrived == 1) {
            if (request.provider_c_latitude != null && request.provider_c_longitude != null) {
                locationCard.setVisibility(View.VISIBLE);
                driverLocation = new LatLng(Double.parseDouble(request.provider_c_latitude), Double.parseDouble(request.provider_c_longitude));
                if (googleMap != null) {
                    // Zoom 15 shows the streets around the driver.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(driverLocation, 15));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(driverLocation);
                    markerOptions.title("Driver Current Location");
                    googleMap.addMarker(markerOptions);
                }
            }
        }
    }

    private void showProcessDialog() {
        if (isActivityVisible) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void showUnableCancelRequestDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.error_heading))
                .setMessage(getString(R.string.not_able_to_cancel_request))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    private void showUnknownErrorDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.unknown_error))
                .setMessage(getString(R.string.unknown_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_detail_view);
        // Set here as well as in onStart, because getRequestDetails runs below, before onStart,
        // and needs it to show its wait dialog.
        isActivityVisible = true;

        initializeViews();
        setOnClickListeners();

        Toolbar toolbar = findViewById(R.id.toolbarInRequestDetailViewActivity);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        // -1 marks a missing extra, and the screen then closes without loading anything.
        int requestId = getIntent().getIntExtra("requestId", -1);
        if (requestId != -1) {
            // The field is static, so this clears a request left over from an earlier instance of
            // the screen.
            request = null;
            getRequestDetails(requestId);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setCompassEnabled(true);
        if (driverLocation != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(driverLocation, 15));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(driverLocation);
            markerOptions.title("Driver Current Location");
            googleMap.addMarker(markerOptions);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here on, showProcessDialog does nothing, so replies that arrive while the screen is
        // stopped show no wait dialog.
        isActivityVisible = false;
    }

    /**
     * Pays the amount from the agent's balance into the customer's wallet, sending the current
     * request's estimated fare and id with it. Needs request to be loaded, since its fields are
     * read directly.
     */
    public void transferMoney(String countryCode, String phoneNumber, String amount) {
        showProcessDialog();
        int agentId = SharedHelper.getIntKey(this, "userId");
        ApiCalls apiCalls = APIClient.getAPIClient();
        Call<AddUserWalletBalanceResponse> call = apiCalls.addBalanceToUserWallet(
                countryCode,
                phoneNumber,
                amount,
                "0",
                request.estimated_fare,
                request.request_id,
                agentId);
        call.enqueue(new Callback<AddUserWalletBalanceResponse>() {
            @Override
            public void onResponse(Call<AddUserWalletBalanceResponse> call, Response<AddUserWalletBalanceResponse> response) {
                dismissProcessDialog();
                if (response.isSuccessful() && response.body() != null) {
                    // A "success" status wins over the other checks: the toast shows and the
                    // screen closes.
                    if (response.body().status.contains("success")) {
                        Toast.makeText(RequestDetailViewActivity.this, getString(R.string.balance_added_successfully), Toast.LENGTH_SHORT).show();
                        cancelButton.setVisibility(View.GONE);
                        RequestDetailViewActivity.this.finish();
                    } else if (response.body().code.contains("304") && response.body().message.contains("Agent balance is insufficient")) {
                        new MyCustomDialog(RequestDetailViewActivity.this, R.style.CustomAlertDialogStyle)
                                .setTitle(getString(R.string.out_of_balance))
                                .setMessage(getString(R.string.agent_balance_insufficent_message))
                                .setOkButton(getString(R.string.ok), null)
                                .showDialog();
                    } else if (response.body().status.contains("failed")) {
                        Toast.makeText(RequestDetailViewActivity.this, getString(R.string.unable_to_add_balance), Toast.LENGTH_SHORT).show();
                    }
                } else {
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
}
