/*
 * Holds pricing values tied to a geo-fencing entry, read by Gson from JSON. Only some fields carry
 * SerializedName and Expose. The rest (distance, fixed, hour, id, minute and price) are matched by
 * their Java field name under Gson's default naming. If the Gson instance excludes fields without
 * Expose, those fields are skipped and stay null. The accessors only read or write the fields.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeoFencing {

    @SerializedName("city_limits")
    @Expose
    private Integer cityLimits;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * No annotations, so under default naming Gson reads this from a key spelled exactly distance,
     * and a key spelled any other way leaves it null.
     */
    private Integer distance;
    @SerializedName("geo_fencing_id")
    @Expose
    private Integer geoFencingId;
    @SerializedName("non_geo_price")
    @Expose
    private Integer nonGeoPrice;
    @SerializedName("old_ranges_price")
    @Expose
    private Integer oldRangesPrice;
    @SerializedName("service_type_id")
    @Expose
    private Integer serviceTypeId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    private Integer fixed;
    /**
     * The hour is text while minute is an Integer, so the two cannot be combined without parsing
     * the hour first.
     */
    private String hour;
    /**
     * This unannotated id is separate from geoFencingId, which comes from the geo_fencing_id key,
     * and the two fields are never linked in this class.
     */
    private Integer id;
    private Integer minute;
    /**
     * An unannotated Integer like the others above: a whole number such as 250 parses, a
     * fractional one fails, and a missing key leaves it null.
     */
    private Integer price;

    public Integer getCityLimits() {
        return cityLimits;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getFixed() {
        return fixed;
    }

    public Integer getGeoFencingId() {
        return geoFencingId;
    }

    public String getHour() {
        return hour;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMinute() {
        return minute;
    }

    public Integer getNonGeoPrice() {
        return nonGeoPrice;
    }

    public Integer getOldRangesPrice() {
        return oldRangesPrice;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getServiceTypeId() {
        return serviceTypeId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCityLimits(Integer cityLimits) {
        this.cityLimits = cityLimits;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setFixed(Integer fixed) {
        this.fixed = fixed;
    }

    public void setGeoFencingId(Integer geoFencingId) {
        this.geoFencingId = geoFencingId;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setNonGeoPrice(Integer nonGeoPrice) {
        this.nonGeoPrice = nonGeoPrice;
    }

    public void setOldRangesPrice(Integer oldRangesPrice) {
        this.oldRangesPrice = oldRangesPrice;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setServiceTypeId(Integer serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
