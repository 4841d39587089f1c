/*
 * Gives each screen one non-cancelable progress dialog, built in onCreate, which both the plain
 * and the network loading calls show and dismiss. It also provides an onError that hides the
 * dialog before toasting. Subclasses must call super.onCreate before any loading call, because the
 * dialog only exists after it.
 */
package com.ixlevex.agent.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlevex.agent.R;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Base of the MVP screens: one progress dialog serves both kinds of loading, and an error is
 * toasted with the server's message.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.mvp_please_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    public Activity activity() {
        return this;
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismissing a dialog that is not showing does nothing, so hideLoading may be called more
        // than once.
        progressDialog.dismiss();
    }

    @Override
    public void showNetworkLoading() {
        showLoading();
    }

    @Override
    public void hideNetworkLoading() {
        hideLoading();
    }

    /**
     * Toasts the "message" (or "error") of an HTTP error body; any other failure gives a generic
     * text.
     */
    @Override
    public void onError(Throwable e) {
        hideLoading();
        String message = getString(R.string.mvp_something_went_wrong);
        if (e instanceof HttpException) {
            try {
                // Any failure while reading the body, including a missing body, lands in the catch
                // below.
                JSONObject body = new JSONObject(((HttpException) e).response().errorBody().string());
                // Tries "message" first, then "error", then the generic text. Example:
                // {"error":"Invalid"} toasts "Invalid".
                message = body.optString("message", body.optString("error", message));
            } catch (Exception ignored) {
                // Not JSON: the generic text stays.
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
