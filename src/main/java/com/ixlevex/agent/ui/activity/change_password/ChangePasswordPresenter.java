/*
 * Sends the password-change map to the API client and runs the call off the main thread. It then
 * delivers the result or the error to the attached view on the main thread.
 */
package com.ixlevex.agent.ui.activity.change_password;

import com.ixlevex.agent.base.BasePresenter;
import com.ixlevex.agent.data.network.APIClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ChangePasswordPresenter <V extends ChangePasswordIView> extends BasePresenter<V> implements ChangePasswordIPresenter<V> {
    @Override
    public void changePassword(HashMap<String, Object> json) {

        Observable<Object> results = APIClient.getAPIClient().changePassword(json);

        results.subscribeOn(Schedulers.computation()).

                observeOn(AndroidSchedulers.mainThread())

                .subscribe(status -> getMvpView().onSuccess(status),

                        error -> getMvpView().onError(error));


    }
}
