/*
 * Carries a dashboard reply: eight Integer counters plus two lists, one of Provider and one of
 * untyped rides. When Gson decodes it by reflection it sets the fields directly by the names in
 * @SerializedName, so the getters and setters are plain accessors with no checks or conversion.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashBoard {
    /**
     * Every counter is a boxed Integer, so a key missing from the reply leaves null, and unboxing
     * it into an int throws NullPointerException. A fractional JSON number such as 12.5 makes Gson
     * fail the whole parse.
     */
    @SerializedName("cancel_rides")
    @Expose
    private Integer cancelRides;
    @SerializedName("fleet")
    @Expose
    private Integer fleet;
    @SerializedName("provider_cancelled")
    @Expose
    private Integer providerCancelled;
    @SerializedName("revenue")
    @Expose
    private Integer revenue;
    @SerializedName("scheduled_rides")
    @Expose
    private Integer scheduledRides;
    @SerializedName("service")
    @Expose
    private Integer service;
    @SerializedName("user_cancelled")
    @Expose
    private Integer userCancelled;
    @SerializedName("wallet_balance")
    @Expose
    private Integer walletBalance;
    /**
     * With element type Object, Gson builds each ride as a map for a JSON object, a list for an
     * array, a Double for any number (so 3 becomes 3.0), or a String.
     */
    @SerializedName("rides")
    @Expose
    private List<Object> rides = null;
    @SerializedName("providers")
    @Expose
    private List<Provider> providers = null;

    public Integer getCancelRides() {
        return cancelRides;
    }

    public Integer getFleet() {
        return fleet;
    }

    public Integer getProviderCancelled() {
        return providerCancelled;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public Integer getRevenue() {
        return revenue;
    }

    public List<Object> getRides() {
        return rides;
    }

    public Integer getScheduledRides() {
        return scheduledRides;
    }

    public Integer getService() {
        return service;
    }

    public Integer getUserCancelled() {
        return userCancelled;
    }

    public Integer getWalletBalance() {
        return walletBalance;
    }

    public void setCancelRides(Integer cancelRides) {
        this.cancelRides = cancelRides;
    }

    public void setFleet(Integer fleet) {
        this.fleet = fleet;
    }

    public void setProviderCancelled(Integer providerCancelled) {
        this.providerCancelled = providerCancelled;
    }

    /**
     * Stores the given list reference itself, so later changes made through either holder show in
     * both.
     */
    public void setProviders(List<Provider> providers) {
        this.providers = providers;
    }

    public void setRevenue(Integer revenue) {
        this.revenue = revenue;
    }

    public void setRides(List<Object> rides) {
        this.rides = rides;
    }

    public void setScheduledRides(Integer scheduledRides) {
        this.scheduledRides = scheduledRides;
    }

    public void setService(Integer service) {
        this.service = service;
    }

    public void setUserCancelled(Integer userCancelled) {
        this.userCancelled = userCancelled;
    }

    public void setWalletBalance(Integer walletBalance) {
        this.walletBalance = walletBalance;
    }

}
