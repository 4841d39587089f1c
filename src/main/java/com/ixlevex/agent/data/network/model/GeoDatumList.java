/*
 * Pairs a list of Geozone records with an Integer success value, both read by Gson from the
 * geozone and success keys.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoDatumList {

    /**
     * Starts as null, so a missing geozone key makes getGeozone return null, not an empty list.
     */
    @SerializedName("geozone")
    @Expose
    private List<Geozone> geozone = null;
    @SerializedName("success")
    @Expose
    private Integer success;

    public List<Geozone> getGeozone() {
        return geozone;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setGeozone(List<Geozone> geozone) {
        this.geozone = geozone;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

}
