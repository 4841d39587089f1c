/*
 * Carries aggregate ride counts and a revenue total that Gson decodes from snake_case JSON keys;
 * each accessor simply reads or writes one field.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Summary {

    @SerializedName("cancel_rides")
    @Expose
    private Integer cancelRides;
    /**
     * Revenue is a Double so fractional totals survive decoding, while the three counts are whole
     * Integers.
     */
    @SerializedName("revenue")
    @Expose
    private Double revenue;
    @SerializedName("rides")
    @Expose
    private Integer rides;
    /**
     * All four fields are boxed, so a key absent from the JSON leaves null rather than zero, and
     * unboxing such a value into an int throws NullPointerException.
     */
    @SerializedName("scheduled_rides")
    @Expose
    private Integer scheduledRides;

    /**
     *
     * @return
     *     The cancelRides
     */
    public Integer getCancelRides() {
        return cancelRides;
    }

    /**
     *
     * @return
     *     The revenue
     */
    public Double getRevenue() {
        return revenue;
    }

    /**
     *
     * @return
     *     The rides
     */
    public Integer getRides() {
        return rides;
    }

    /**
     *
     * @return
     *     The scheduledRides
     */
    public Integer getScheduledRides() {
        return scheduledRides;
    }

    /**
     *
     * @param cancelRides
     *     The cancel_rides
     */
    public void setCancelRides(Integer cancelRides) {
        // Accepts null or negative values alike, since nothing here validates the counts.
        this.cancelRides = cancelRides;
    }

    /**
     *
     * @param revenue
     *     The revenue
     */
    public void setRevenue(Double revenue) {
        this.revenue = revenue;
    }

    /**
     *
     * @param rides
     *     The rides
     */
    public void setRides(Integer rides) {
        this.rides = rides;
    }

    /**
     *
     * @param scheduledRides
     *     The scheduled_rides
     */
    public void setScheduledRides(Integer scheduledRides) {
        this.scheduledRides = scheduledRides;
    }

}
