/*
 * Presenter contract to submit a chosen vehicle and fetch the vehicle list.
 */
package com.ixlevex.agent.ui.activity.fleet;

import com.ixlevex.agent.base.MvpPresenter;

public interface FleetIPresenter<V extends FleetIView> extends MvpPresenter<V> {
    void setVehicle(Object json);
    void vehicles();
}
