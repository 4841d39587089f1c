package com.ixlevex.agent.base;

import android.content.Context;

import com.ixlevex.agent.R;

import org.json.JSONObject;

import retrofit2.HttpException;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mvpView;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public V getMvpView() {
        return mvpView;
    }

    /**
     * The server's "message" (or "error") from an HTTP error body; any other failure gives a
     * generic text.
     */
    public static String errorMessage(Context context, Throwable e) {
        if (e instanceof HttpException) {
            try {
                JSONObject body = new JSONObject(((HttpException) e).response().errorBody().string());
                String message = body.optString("message", body.optString("error"));
                if (!message.isEmpty()) return message;
            } catch (Exception ignored) {
                // Not JSON: falls through to the generic text.
            }
        }
        return context.getString(R.string.mvp_something_went_wrong);
    }
}
