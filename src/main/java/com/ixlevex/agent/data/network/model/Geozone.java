/*
 * Represents one zone record with a city name, an id, a ranges value kept as a single String and
 * timestamps, all filled by Gson from the matching JSON keys.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geozone {

    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Typed Object: a string arrives as a String and JSON null leaves the field null, so test it
     * before casting.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as one String that this class never splits or parses, so any structure inside it must
     * be decoded by the code that reads it.
     */
    @SerializedName("ranges")
    @Expose
    private String ranges;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getCityName() {
        return cityName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public Integer getId() {
        return id;
    }

    public String getRanges() {
        return ranges;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
