/*
 * Shows the signed-in agent's wallet transactions, newest first, in a list that can be pulled to
 * refresh. onCreate sets up the views, the progress dialog and the toolbar. getWalletHistory then
 * makes the first request behind a blocking progress dialog and reports problems in dialogs.
 * onRefresh runs refreshHistoryList, which repeats the request under the swipe indicator and shows
 * no dialogs. Both paths save the returned current wallet amount under the "walletBalance" shared
 * key, sort a copy of the history by executed_at and hand it to WalletHistoryAdapter, whose rows
 * it replaces.
 */
package com.ixlevex.agent.CodeCue.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlevex.agent.CodeCue.Adapters.RecyclerViewAdapter.WalletHistoryAdapter;
import com.ixlevex.agent.CodeCue.Api.APIClient;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.WalletHistoryResponseModels.WalletHistory;
import com.ixlevex.agent.CodeCue.Dialogs.MyCustomDialog;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.SharedHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the swipe listener in initializeViews, so each pull on refreshLayout calls
 * onRefresh.
 */
public class WalletHistoryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private TextView noDataFound;
    /**
     * Created in initializeDialog, which initializeViews calls; showProcessDialog and
     * dismissProcessDialog dereference it, so the views must be initialized before any request or
     * before onDestroy runs.
     */
    private ProgressDialog progressDialog;

    private WalletHistoryAdapter walletHistoryAdapter;
    /**
     * The first load, cancelled in onDestroy.
     */
    private Call<WalletHistory> historyCall;

    /**
     * The isShowing guard lets this run from the response callbacks and again from onDestroy
     * without acting on a dialog that is already gone.
     */
    private void dismissProcessDialog() {
        if(progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void getWalletHistory() {
        showProcessDialog();

        // The call is kept in historyCall so onDestroy can cancel it; the int stored under the
        // "userId" shared key is sent with the request.
        historyCall = APIClient.getAPIClient().getWalletHistory(SharedHelper.getIntKey(this, "userId"));
        historyCall.enqueue(new Callback<WalletHistory>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onResponse(Call<WalletHistory> call, Response<WalletHistory> response) {
                        dismissProcessDialog();

                        // Success needs an HTTP success status, a body, a code containing "200"
                        // and one of the two accepted messages; a "304" code with "No Record
                        // Found" means an empty history. Every other outcome, including a
                        // non-success status or a null body, falls through to the unknown-error
                        // dialog.
                        if(response.isSuccessful() && response.body() != null) {
                            if(response.body().code.contains("200") && (response.body().message.contains("successfully") || response.message().contains("Agent Wallet History"))) {
                                SharedHelper.putKey(WalletHistoryActivity.this, "walletBalance",
                                        String.valueOf(response.body().data.current_wallet_amount));
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.INVISIBLE);

                                // Sorting this copy leaves the list inside the response body in
                                // its original order.
                                List<WalletHistory.History> historyList = new ArrayList<>(response.body().data.history);
                                // newest entries first
                                Collections.sort(historyList, (history, otherHistory) -> {
                                    Date date = null;
                                    Date otherDate = null;
                                    try {
                                        // The quoted 'Z' is matched as a literal letter, so both
                                        // strings are read in the device's default time zone;
                                        // since both sides use the same zone, the relative order
                                        // is unchanged.
                                        date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(history.executed_at);
                                        otherDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(otherHistory.executed_at);
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if(date != null && otherDate != null) return otherDate.compareTo(date);
                                    return 0;
                                });
                                // addList clears the adapter before adding, so the sorted list
                                // replaces whatever rows were shown.
                                walletHistoryAdapter.addList(historyList);
                                // Returning here skips the unknown-error dialog at the end of the
                                // callback.
                                return;
                            }
                            // An empty history hides the list and shows the no-data text; the
                            // saved wallet balance is left as it was.
                            if(response.body().code.contains("304") && response.body().message.contains("No Record Found")) {
                                recyclerView.setVisibility(View.INVISIBLE);
                                noDataFound.setVisibility(View.VISIBLE);
                                return;
                            }
                        }

                        showUnknownErrorDialog();
                    }

                    @Override
                    public void onFailure(Call<WalletHistory> call, Throwable t) {
                        // A call cancelled in onDestroy has no screen left to report to.
                        if (call.isCanceled()) return;
                        // Only a call that ended without cancellation reaches here, so the
                        // activity and its dialog still exist.
                        dismissProcessDialog();

                        t.printStackTrace();
                        showCallExceptionDialog();
                    }
                });
    }

    private void initializeDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    /**
     * Unlike getWalletHistory, this call is not stored, shows no progress dialog and accepts only
     * the "successfully" message. A no-record or error response leaves the current rows in place
     * and shows no dialog.
     */
    private void refreshHistoryList() {
        APIClient.getAPIClient().getWalletHistory(SharedHelper.getIntKey(this, "userId"))
                .enqueue(new Callback<WalletHistory>() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onResponse(Call<WalletHistory> call, Response<WalletHistory> response) {
                        // The swipe indicator is stopped first, on every response, whatever its
                        // content.
                        if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                        if(response.isSuccessful() && response.body() != null) {
                            if(response.body().code.contains("200") && response.body().message.contains("successfully")) {
                                SharedHelper.putKey(WalletHistoryActivity.this, "walletBalance",
                                        String.valueOf(response.body().data.current_wallet_amount));
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataFound.setVisibility(View.INVISIBLE);

                                List<WalletHistory.History> historyList = new ArrayList<>(response.body().data.history);
                                // newest entries first
                                Collections.sort(historyList, (history, otherHistory) -> {
                                    Date date = null;
                                    Date otherDate = null;
                                    try {
                                        date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(history.executed_at);
                                        otherDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(otherHistory.executed_at);
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if(date != null && otherDate != null) return otherDate.compareTo(date);
                                    return 0;
                                });
                                walletHistoryAdapter.addList(historyList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<WalletHistory> call, Throwable t) {
                        // A failed refresh only stops the indicator and logs the error; the list
                        // keeps its previous rows.
                        if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                        t.printStackTrace();
                    }
                });
    }

    private void showCallExceptionDialog() {
        // Used when the first load fails outright, as opposed to returning a response the code
        // does not accept.
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.network_error))
                .setMessage(getString(R.string.network_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    private void showProcessDialog() {
        if(!progressDialog.isShowing()) progressDialog.show();
    }

    private void showUnknownErrorDialog() {
        new MyCustomDialog(this, R.style.CustomAlertDialogStyle)
                .setTitle(getString(R.string.unknown_error))
                .setMessage(getString(R.string.unknown_error_message))
                .setOkButton(getString(R.string.ok), null)
                .showDialog();
    }

    /**
     * Must run before getWalletHistory, because the request callbacks use the adapter and the
     * progress dialog created here.
     */
    public void initializeViews() {
        refreshLayout = findViewById(R.id.refreshLayoutInWalletHistoryActivity);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerViewInWalletHistoryActivity);
        noDataFound = findViewById(R.id.noDataFoundInWalletHistoryActivity);

        walletHistoryAdapter = new WalletHistoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(walletHistoryAdapter);

        initializeDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history2);

        initializeViews();

        Toolbar toolbar = findViewById(R.id.toolbarInWalletHistoryActivity);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        getWalletHistory();
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes the pending first-load callback's onFailure return early. Refresh calls
        // are not tracked, so one still in flight can still deliver its response.
        historyCall.cancel();
        dismissProcessDialog();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Each pull starts a new request; a request already in flight keeps running.
        refreshHistoryList();
    }
}
