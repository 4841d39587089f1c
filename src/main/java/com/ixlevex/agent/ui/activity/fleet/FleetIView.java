/*
 * View callbacks for both fleet requests; the argument's static type picks which overload runs.
 */
package com.ixlevex.agent.ui.activity.fleet;

import com.ixlevex.agent.base.MvpView;
import com.ixlevex.agent.data.network.model.Vehicle;

import java.util.List;

public interface FleetIView extends MvpView {
    void onSuccessVehicle(Object object);
    void onSuccessVehicle(List<Vehicle> vehicleList);
}
