/*
 * Holds one service record that Gson decodes from JSON. Each @SerializedName key maps a snake_case
 * JSON field onto its camelCase Java field, and the getters and setters only read and write those
 * fields, with no checks or conversion. The @Expose marks keep every field in play when the Gson
 * instance is built to skip fields lacking them.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Service {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("provider_id")
    @Expose
    private Integer providerId;
    @SerializedName("service_model")
    @Expose
    private String serviceModel;
    @SerializedName("service_number")
    @Expose
    private String serviceNumber;
    /**
     * The service_type value decodes as a whole nested ServiceType object, not a scalar, so the
     * JSON must carry an object or null under that key.
     */
    @SerializedName("service_type")
    @Expose
    private ServiceType serviceType;
    /**
     * Stored apart from serviceType; nothing in this class checks that this id matches the nested
     * object, so either one may be set while the other is null.
     */
    @SerializedName("service_type_id")
    @Expose
    private Integer serviceTypeId;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     *
     * @return
     *     The id
     */
    public Integer getId() {
        // Boxed types let a key that is missing from the JSON stay null instead of becoming 0, so
        // callers must null-check before unboxing.
        return id;
    }

    /**
     *
     * @return
     *     The providerId
     */
    public Integer getProviderId() {
        return providerId;
    }

    /**
     *
     * @return
     *     The serviceModel
     */
    public String getServiceModel() {
        return serviceModel;
    }

    /**
     *
     * @return
     *     The serviceNumber
     */
    public String getServiceNumber() {
        return serviceNumber;
    }

    /**
     *
     * @return
     *     The serviceType
     */
    public ServiceType getServiceType() {
        return serviceType;
    }

    /**
     *
     * @return
     *     The serviceTypeId
     */
    public Integer getServiceTypeId() {
        return serviceTypeId;
    }

    /**
     *
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @param providerId
     *     The provider_id
     */
    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    /**
     *
     * @param serviceModel
     *     The service_model
     */
    public void setServiceModel(String serviceModel) {
        this.serviceModel = serviceModel;
    }

    /**
     *
     * @param serviceNumber
     *     The service_number
     */
    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    /**
     *
     * @param serviceType
     *     The service_type
     */
    public void setServiceType(ServiceType serviceType) {
        // Stores the given reference as is, so later changes to that object show through
        // getServiceType.
        this.serviceType = serviceType;
    }

    /**
     *
     * @param serviceTypeId
     *     The service_type_id
     */
    public void setServiceTypeId(Integer serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    /**
     *
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
