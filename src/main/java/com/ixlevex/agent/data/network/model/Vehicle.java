/*
 * Gson model of one fleet vehicle in the vehicles reply: each field is filled from the JSON key in
 * its @SerializedName and is only read back through its getter, never set here.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One fleet vehicle an agent can choose.
 */
public class Vehicle {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("vehicle_number")
    @Expose
    private String vehicleNumber;
    @SerializedName("vehicle_model")
    @Expose
    private String vehicleModel;

    public Integer getId() {
        return id;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

}
