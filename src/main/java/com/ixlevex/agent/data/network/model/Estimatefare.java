/*
 * Carries the figures and limits of a fare estimate as Gson reads them from the JSON keys named in
 * the SerializedName annotations. Nothing is computed here: the estimated fare, base, tax and
 * surge numbers arrive ready-made, and the getters return them as received. The numeric fields are
 * Integer, so whole values parse, while any fractional amount in the response makes
 * deserialization fail.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Estimatefare {

    @SerializedName("base_price")
    @Expose
    private Integer basePrice;
    @SerializedName("city_limits")
    @Expose
    private Integer cityLimits;
    @SerializedName("day")
    @Expose
    private Integer day;
    @SerializedName("distance")
    @Expose
    private Integer distance;
    /**
     * An Integer, so a fare of 120 parses as 120, while 120.5 would stop the whole parse with a
     * JsonSyntaxException.
     */
    @SerializedName("estimated_fare")
    @Expose
    private Integer estimatedFare;
    @SerializedName("leave")
    @Expose
    private Integer leave;
    /**
     * Free text from the response, returned unchanged, and null when the key is absent.
     */
    @SerializedName("limit_message")
    @Expose
    private String limitMessage;
    @SerializedName("minute")
    @Expose
    private Integer minute;
    @SerializedName("non_geo_price")
    @Expose
    private Integer nonGeoPrice;
    @SerializedName("rental_hours")
    @Expose
    private Integer rentalHours;
    /**
     * The JSON key is return, which is a Java keyword, so the field is named _return and
     * SerializedName maps the key onto it; its accessors are getReturn and setReturn.
     */
    @SerializedName("return")
    @Expose
    private Integer _return;
    @SerializedName("service_required")
    @Expose
    private String serviceRequired;
    @SerializedName("service_type")
    @Expose
    private Integer serviceType;
    /**
     * Surge comes in two fields, this Integer and the text in surgeValue, and nothing in this
     * class keeps them consistent with each other.
     */
    @SerializedName("surge")
    @Expose
    private Integer surge;
    @SerializedName("surge_value")
    @Expose
    private String surgeValue;
    @SerializedName("tax_price")
    @Expose
    private Integer taxPrice;
    /**
     * Kept as text, unlike minute and day, which are Integers, so any numeric use of it needs
     * parsing first.
     */
    @SerializedName("time")
    @Expose
    private String time;

    public Integer getBasePrice() {
        return basePrice;
    }

    public Integer getCityLimits() {
        return cityLimits;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getEstimatedFare() {
        return estimatedFare;
    }

    public Integer getLeave() {
        return leave;
    }

    public String getLimitMessage() {
        return limitMessage;
    }

    public Integer getMinute() {
        return minute;
    }

    public Integer getNonGeoPrice() {
        return nonGeoPrice;
    }

    public Integer getRentalHours() {
        return rentalHours;
    }

    /**
     * Returns an Integer, and unboxing it into an int when the key was missing throws
     * NullPointerException, as with every Integer getter here.
     */
    public Integer getReturn() {
        return _return;
    }

    public String getServiceRequired() {
        return serviceRequired;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public Integer getSurge() {
        return surge;
    }

    public String getSurgeValue() {
        return surgeValue;
    }

    public Integer getTaxPrice() {
        return taxPrice;
    }

    public String getTime() {
        return time;
    }

    public void setBasePrice(Integer basePrice) {
        this.basePrice = basePrice;
    }

    public void setCityLimits(Integer cityLimits) {
        this.cityLimits = cityLimits;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setEstimatedFare(Integer estimatedFare) {
        this.estimatedFare = estimatedFare;
    }

    public void setLeave(Integer leave) {
        this.leave = leave;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setNonGeoPrice(Integer nonGeoPrice) {
        this.nonGeoPrice = nonGeoPrice;
    }

    public void setRentalHours(Integer rentalHours) {
        this.rentalHours = rentalHours;
    }

    public void setReturn(Integer _return) {
        this._return = _return;
    }

    public void setServiceRequired(String serviceRequired) {
        this.serviceRequired = serviceRequired;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setSurge(Integer surge) {
        this.surge = surge;
    }

    public void setSurgeValue(String surgeValue) {
        this.surgeValue = surgeValue;
    }

    public void setTaxPrice(Integer taxPrice) {
        this.taxPrice = taxPrice;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
