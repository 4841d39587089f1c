/*
 * Sends the two profile requests through the shared API client and routes each outcome to the
 * attached view. A loaded profile goes to onSuccess, an update's response goes to onSuccessUser,
 * and an error from either request goes to onError. Both calls use the same threading.
 */
package com.ixlevex.agent.ui.activity.profile;

import com.ixlevex.agent.base.BasePresenter;
import com.ixlevex.agent.data.network.APIClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfilePresenter<V extends ProfileIView> extends BasePresenter<V>
        implements ProfileIPresenter<V> {

    @Override
    public void getProfile() {
        // The call runs on the computation pool, and results come back on the main thread so view
        // callbacks may touch widgets.
        APIClient.getAPIClient()
                .getProfile()
                 .subscribeOn(Schedulers.computation())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(
                        data -> getMvpView().onSuccess(data),
                        throwable -> getMvpView().onError(throwable)
                );
    }

    /**
     * getMvpView() is called when the result arrives, not when the request starts, so whichever
     * view is attached at that moment gets the callback.
     */
    @Override
    public void profileUpdate(Map<String, RequestBody> map, MultipartBody.Part file) {
        APIClient.getAPIClient()
                .profileUpdate(map, file)

                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> getMvpView().onSuccessUser(data),
                        throwable -> getMvpView().onError(throwable)
                );
    }
}
