/*
 * Drives the vehicle screen's two requests through the API client. setVehicle() posts a body and
 * shows a loading indicator, which it hides on either outcome before reporting. vehicles() fetches
 * the list without an indicator. Both run the network call on the computation scheduler and switch
 * to the main thread before touching the view.
 */
package com.ixlevex.agent.ui.activity.fleet;

import com.ixlevex.agent.base.BasePresenter;
import com.ixlevex.agent.data.network.APIClient;
import com.ixlevex.agent.data.network.model.OTPResponse;
import com.ixlevex.agent.data.network.model.Vehicle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FleetPresenter <V extends FleetIView> extends BasePresenter<V> implements FleetIPresenter<V> {
    @Override
    public void setVehicle(Object json) {
        Observable<OTPResponse> results = APIClient.getAPIClient().setVehicle(json);
        // Loading is shown before subscribing, so the indicator is up while the request is in
        // flight; each callback below hides it first.
        getMvpView().showLoading();
        results.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) {
                                   getMvpView().hideLoading();
                                   // response has the static type Object here, so this calls the
                                   // onSuccessVehicle(Object) overload, not the list one.
                                   getMvpView().onSuccessVehicle(response);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                getMvpView().hideLoading();
                                getMvpView().onError(throwable);
                            }
                        });
    }

    @Override
    public void vehicles() {
         APIClient.getAPIClient().vehicles()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<List<Vehicle>>() {
                               @Override
                               public void accept(List<Vehicle> vehicleList) {
                                   // The List<Vehicle> overload is chosen here because of the
                                   // declared parameter type.
                                   getMvpView().onSuccessVehicle(vehicleList);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                getMvpView().onError(throwable);
                            }
                        });
    }
}
