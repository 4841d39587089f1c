/*
 * Gives bottom-sheet fragments a shared frame: subclasses supply a layout id and initView, and
 * this class inflates the view once, creates two progress dialogs and implements the MvpView
 * loading and error hooks. onCreateView must run before any loading call, since the dialogs exist
 * only after it. onError hides the loading dialog and toasts the server's message for HTTP
 * failures. On status 401 it clears shared preferences and restarts at the splash screen.
 */
package com.ixlevex.agent.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlevex.agent.CodeCue.Activities.SplashActivity;
import com.ixlevex.agent.R;
import com.ixlevex.agent.common.SharedHelper;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements MvpView {

    /**
     * Two separate dialogs let general loading and network loading be shown and hidden
     * independently.
     */
    ProgressDialog progressDialog;
    View contentView;
    ProgressDialog networkProgressDialog;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public Activity activity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void showNetworkLoading() {
        networkProgressDialog.show();
    }

    @Override
    public void hideNetworkLoading() {
        networkProgressDialog.dismiss();
    }

    /**
     * Sets the label and left icon for a payment mode, and corporate accounts get no icon.
     */
    public void initPayment(String mode, TextView paymentMode) {
        // mode must not be null, since a switch on a null String throws; an unknown mode
        // leaves the view unchanged.
        switch (mode) {
            case "CORPORATE_ACCOUNT":
                paymentMode.setText(getString(R.string.corporate));
                paymentMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case "CASH":
                paymentMode.setText(getString(R.string.cash));
                paymentMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_money, 0, 0, 0);
                break;
            case "CARD":
                paymentMode.setText(getString(R.string.card));
                paymentMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_visa, 0, 0, 0);
                break;
            case "PAYPAL":
                paymentMode.setText(getString(R.string.paypal));
                paymentMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_paypal, 0, 0, 0);
                break;
            case "WALLET":
                paymentMode.setText(getString(R.string.wallet));
                paymentMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_wallet, 0, 0, 0);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and initView runs only once per fragment instance, and later calls
        // reuse the cached view.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
            initView(contentView);
        }
        // Unlike the view, the dialogs are rebuilt on every call, replacing the earlier instances.
        progressDialog = new ProgressDialog(activity());
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        networkProgressDialog = new ProgressDialog(activity());
        networkProgressDialog.setMessage(getString(R.string.please_wait));
        networkProgressDialog.setCancelable(false);
        return contentView;
    }

    @Override
    public void onError(Throwable e) {
        // Loading is hidden for every error, and errors other than HttpException get no further
        // handling.
        hideLoading();
        if (e instanceof HttpException) {
            String errorMessage = "";
            Response<?> response = ((HttpException) e).response();
            try {
                // The error body is read as JSON. message takes precedence over error, and an
                // error equal to token_expired, in any letter case, is not toasted.
                JSONObject errorBody = new JSONObject(response.errorBody().string());
                if (errorBody.has("message")) {
                    errorMessage = errorBody.optString("message");
                    Toast.makeText(activity(), errorMessage, Toast.LENGTH_SHORT).show();
                } else if (errorBody.has("error")) {
                    if (!errorBody.optString("error").equalsIgnoreCase("token_expired")) {
                        errorMessage = errorBody.optString("error");
                        Toast.makeText(activity(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("Error", errorBody.toString());
                }
            } catch (Exception er) {
                // A body that is missing or is not JSON lands here, and the 401 check below still
                // runs.
                Log.e("Error", er.getMessage());
            }
            // A 401 clears stored preferences, finishes every activity in this task's affinity and
            // starts SplashActivity fresh.
            if (response.code() == 401) {
                SharedHelper.clearSharedPreferences(activity());
                activity().finishAffinity();
                startActivity(new Intent(activity(), SplashActivity.class));
            }
        }
    }
}
