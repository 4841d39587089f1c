/*
 * Shows the user's requests in pending and done tabs, loaded from the server for the userId stored
 * in SharedHelper and then filtered locally by status flags. The requests field holds the last
 * fetched list in reverse of server order. setDataToView rebuilds the adapter from it whenever a
 * fetch succeeds or the tab changes. getRequestList uses a blocking progress dialog and reports
 * errors in dialogs, while refreshRequestList, run by a swipe and by onResume, uses the swipe
 * spinner and stays silent. The services list is fetched once and passed on when the add ride
 * button opens PriceEstimateActivity.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevex.agent.CodeCue.Adapters.RecyclerViewAdapter.RequestsListAdapter;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.GetRequestsListResponseModel.RequestsListResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Request;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Service;
import com.ixlevex.agent.CodeCue.Dialogs.MyCustomDialog;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.SharedHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as its own swipe listener in initializeViews, so pulling down the list calls
 * onRefresh.
 */
public class DispatcherActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    FloatingActionButton addRideButton;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RequestsListAdapter requestsListAdapter;

    TextView pendingButton, doneButton, noDataFoundText;
    /**
     * setDataToView shows the done tab for any value that doesn't contain "pendingTab".
     */
    String selectedTab = "pendingTab";

    ProgressDialog processDialog;

    /**
     * Filled only by getServices, so it stays empty if that call fails or hasn't returned yet.
     */
    List<Service> services = new ArrayList<>();
    /**
     * Replaced as a whole by each successful fetch and read by setDataToView whenever it rebuilds
     * the rows.
     */
    List<Request> requests = new ArrayList<>();


    /**
     * True from onCreate or onResume until onPause or onStop. The progress dialog is shown only
     * while it is true; a reply that arrives while the screen is away still dismisses it.
     */
    private boolean isRunning = false;


    private void dismissProcessDialog() {
        if (processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    /**
     * The full load with progress dialog and error dialogs, called once from onCreate.
     */
    private void getRequestList() {
        showProcessDialog();

        APIClient.getAPIClient()
                .getRequestsList(SharedHelper.getIntKey(this, "userId"))
                .enqueue(new Callback<RequestsListResponse>() {
                    @Override
                    public void onResponse(Call<RequestsListResponse> call, Response<RequestsListResponse> response) {
                        dismissProcessDialog();

                        if (response.isSuccessful()) {

                            if (response.body() != null) {

                                // status and code here are body fields checked as substrings. The
                                // HTTP status has already passed isSuccessful.
                                if (response.body().status.contains("success") && response.body().code.contains("200")) {

                                    if (response.body().data != null) {

                                        requests.clear();
                                        requests.addAll(response.body().data);
                                        // Reversing puts the last element of the server's list in
                                        // the first row.
                                        Collections.reverse(requests);
                                        setDataToView();

                                        return;

                                    } else {

                                        // A success reply without data leaves the current requests
                                        // and rows unchanged.
                                        showNullDataErrorDialog();
                                        return;

                                    }

                                }

                                // This 304 is the body's code field, since only successful HTTP
                                // replies reach here. With that exact message the empty view is
                                // shown, but the requests list keeps its old items.
                                if (response.body().status.contains("failed") && response.body().code.contains("304")) {
                                    if (response.body().message.contains("No Record found!")) {
                                        noDataFoundText.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.INVISIBLE);
                                        return;
                                    }
                                }

                            }

                        }

                        // Reached for an unsuccessful HTTP reply, a null body, or a body that
                        // matches neither branch above.
                        showUnknownErrorDialog();
                    }

                    @Override
                    public void onFailure(Call<RequestsListResponse> call, Throwable t) {
                        dismissProcessDialog();

                        t.printStackTrace();
                        showCallExceptionDialog();
                    }
                });
    }

    /**
     * Appends without clearing. It is called only from onCreate, so the list is filled once per
     * activity instance.
     */
    private void getServices() {
        APIClient.getAPIClient()
                .getServices()
                .enqueue(new Callback<List<Service>>() {
                    @Override
                    public void onResponse(Call<List<Service>> call, Response<List<Service>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            services.addAll(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Service>> call, Throwable t) {
                        // A failure is only logged. The add ride button then starts
                        // PriceEstimateActivity without the data extra.
                        t.printStackTrace();
                    }
                });
    }

    private void initializeDialog() {

        processDialog= new ProgressDialog(this);
        processDialog.setMessage(getString(R.string.please_wait));
        processDialog.setCancelable(false);
    }

    private void initializeViews() {
        recyclerView = findViewById(R.id.recyclerViewInDispatcherActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        requestsListAdapter = new RequestsListAdapter(this);
        recyclerView.setAdapter(requestsListAdapter);

        addRideButton = findViewById(R.id.add_ride_fb);
        noDataFoundText = findViewById(R.id.noDataFoundTextInDispatcherActivity);

        swipeRefreshLayout = findViewById(R.id.refreshInDispatcherActivity);
        swipeRefreshLayout.setOnRefreshListener(this);

        pendingButton = findViewById(R.id.pendingButtonInDispatcherActivity);
        doneButton = findViewById(R.id.doneButtonInDispatcherActivity);

        initializeDialog();
    }

    /**
     * The silent reload used by a swipe and by onResume. It only toggles the spinner, so
     * non-success replies and failures leave the current rows as they are.
     */
    private void refreshRequestList() {

        // After a swipe the spinner is already on. When called from onResume it is off, so it is
        // turned on here.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }

        APIClient.getAPIClient()
                .getRequestsList(SharedHelper.getIntKey(this, "userId"))
                .enqueue(new Callback<RequestsListResponse>() {
                    @Override
                    public void onResponse(Call<RequestsListResponse> call, Response<RequestsListResponse> response) {

                        if (swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        if (response.isSuccessful() && response.body() != null) {

                            if (response.body().status.contains("success") && response.body().code.contains("200")) {

                                if (response.body().data != null) {

                                    requests.clear();
                                    requests.addAll(response.body().data);
                                    Collections.reverse(requests);
                                    setDataToView();
                                }

                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<RequestsListResponse> call, Throwable t) {

                        t.printStackTrace();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                });

    }

    /**
     * Rebuilds the adapter from the requests list for the selected tab, with no network call. An
     * empty result hides the list and shows the no-data text.
     */
    private void setDataToView() {

        requestsListAdapter.clear();

        if (selectedTab.contains("pendingTab")) {

            List<Request> list = new ArrayList<>();
            for (Request requestItem : requests) {
                // Pending means available, provider arriving, or arrived but not yet converted to
                // a ride. For example, isProviderArrived 1 with isConvertToRide 0 is pending, and
                // with isConvertToRide 1 it is done.
                if (requestItem.isAvailable == 1 || requestItem.isProviderArriving == 1 || (requestItem.isProviderArrived == 1 && requestItem.isConvertToRide != 1)) {
                    // showDetails marks the rows that onRequestClick opens. It is set on the
                    // shared Request objects, so it reflects whichever tab filtered them last.
                    requestItem.showDetails = true;
                    list.add(requestItem);
                }
            }

            if (list.isEmpty()) {
                recyclerView.setVisibility(View.INVISIBLE);
                noDataFoundText.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                requestsListAdapter.addList(list);
                noDataFoundText.setVisibility(View.GONE);
            }
            return;

        }

        List<Request> list = new ArrayList<>();
        for (Request requestItem : requests) {
            // Done means cancelled by the agent or converted to a ride. A request matching neither
            // filter appears in no tab, and one matching both filters appears in each.
            if (requestItem.isCancelByAgent == 1 || requestItem.isConvertToRide == 1) {
                requestItem.showDetails = false;
                list.add(requestItem);
            }
        }

        if (list.isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            noDataFoundText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            requestsListAdapter.addList(list);
            noDataFoundText.setVisibility(View.GONE);
        }

    }

    private void setOnClickListeners() {

        // The services are copied into a new ArrayList for the parcelable extra, and the extra is
        // omitted when the list is empty.
        addRideButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, PriceEstimateActivity.class);
            if (!services.isEmpty()) {
                intent.putParcelableArrayListExtra("data", new ArrayList<>(services));
            }
            startActivity(intent);
        });

        // The tab buttons only swap text colours, set selectedTab and re-filter the current
        // requests. They don't fetch anything.
        pendingButton.setOnClickListener(v -> {
            pendingButton.setTextColor(getResources().getColor(R.color.black));
            doneButton.setTextColor(getResources().getColor(R.color.white));

            selectedTab = "pendingTab";
            setDataToView();
        });

        doneButton.setOnClickListener(v -> {
            pendingButton.setTextColor(getResources().getColor(R.color.white));
            doneButton.setTextColor(getResources().getColor(R.color.black));

            selectedTab = "doneTab";
            setDataToView();
        });

    }

    private void showCallExceptionDialog() {

        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.network_error))
                .setMessage(getString(R.string.network_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();

    }

    private void showNullDataErrorDialog() {

        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.error_heading))
                .setMessage(getString(R.string.error_for_dispatcher))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();

    }

    private void showProcessDialog() {

        if (!processDialog.isShowing() && isRunning) {
            processDialog.show();
        }

    }

    private void showUnknownErrorDialog() {

        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.unknown_error))
                .setMessage(getString(R.string.unknown_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatcher);

        initializeViews();
        setOnClickListeners();
        // Set before getRequestList runs, because isRunning starts false and the progress dialog
        // would otherwise not show during creation.
        isRunning = true;

        Toolbar toolbar = findViewById(R.id.toolbarInActivityYourTrip);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        getServices();
        // onResume follows onCreate, so a first launch also starts refreshRequestList. Both
        // replies overwrite the same requests list, and whichever arrives later sets the rows.
        getRequestList();
    }

    @Override
    protected void onPause() {
        // The progress dialog is not shown from here on, since a callback may arrive after the
        // activity has left the foreground.
        isRunning = false;
        super.onPause();
    }

    @Override
    public void onRefresh() {
        refreshRequestList();
    }

    /**
     * Only rows with showDetails true, those built for the pending tab, open details. The user's
     * phone and balance are passed through static fields on RequestDetailViewActivity, set before
     * it starts, and the request id goes as an extra.
     */
    public void onRequestClick(Request request) {

        if (request.showDetails) {

            RequestDetailViewActivity.userCountryCode = request.user_country_code;
            RequestDetailViewActivity.userPhoneNumber = request.user_phone_no;
            RequestDetailViewActivity.userCurrentBalance = request.user_current_wallet_balnce;

            Intent intent = new Intent(this, RequestDetailViewActivity.class);
            intent.putExtra("requestId", request.request_id);
            startActivity(intent);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        // Reloads silently every time the screen comes back, for example after the activity
        // started by the add ride button closes.
        refreshRequestList();
    }

    @Override
    protected void onStop() {
        isRunning = false;
        super.onStop();
    }
}
