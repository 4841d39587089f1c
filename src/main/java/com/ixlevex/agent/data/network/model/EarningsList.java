/*
 * Holds a rides list with a separate ride count and a target, which Gson fills from the rides,
 * rides_count and target keys.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EarningsList {

    @SerializedName("rides")
    @Expose
    private List<Ride> rides = null;
    /**
     * The count is its own field and is not derived from rides, so it can differ from
     * getRides().size(); a response without rides leaves that list null.
     */
    @SerializedName("rides_count")
    @Expose
    private Integer ridesCount;
    @SerializedName("target")
    @Expose
    private String target;

    public List<Ride> getRides() {
        return rides;
    }

    public Integer getRidesCount() {
        return ridesCount;
    }

    public String getTarget() {
        return target;
    }

    public void setRides(List<Ride> rides) {
        this.rides = rides;
    }

    public void setRidesCount(Integer ridesCount) {
        this.ridesCount = ridesCount;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
