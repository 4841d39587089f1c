/*
 * BaseActivity implements this with one dialog for both loading pairs and a toast for errors.
 */
package com.ixlevex.agent.base;

import android.app.Activity;

/**
 * What a presenter may ask of its screen: its activity, the two loading indicators and error display.
 */
public interface MvpView {

    Activity activity();

    void showLoading();

    void hideLoading();

    void showNetworkLoading();

    void hideNetworkLoading();

    void onError(Throwable e);
}
