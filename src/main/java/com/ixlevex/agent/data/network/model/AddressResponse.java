/*
 * Holds a JSON reply whose keys home, work, others and recent each carry a list of Address. Gson
 * binds each key to its field through @SerializedName, and the getters and setters only read or
 * replace those list references.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressResponse {

    /**
     * The null initializers mean a key missing from the reply leaves its list null rather than
     * empty, so callers must check before iterating.
     */
    @SerializedName("home")
    @Expose
    private List<Address> home = null;
    @SerializedName("work")
    @Expose
    private List<Address> work = null;
    @SerializedName("others")
    @Expose
    private List<Address> others = null;
    @SerializedName("recent")
    @Expose
    private List<Address> recent = null;

    public List<Address> getHome() {
        return home;
    }

    public List<Address> getOthers() {
        return others;
    }

    public List<Address> getRecent() {
        return recent;
    }

    public List<Address> getWork() {
        return work;
    }

    public void setHome(List<Address> home) {
        this.home = home;
    }

    public void setOthers(List<Address> others) {
        this.others = others;
    }

    public void setRecent(List<Address> recent) {
        this.recent = recent;
    }

    public void setWork(List<Address> work) {
        this.work = work;
    }


}
