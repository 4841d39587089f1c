package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry in a list of services. Every field is a reference type and stays null
 * when its key is absent, so unbox with care.
 */
public class ServicesModel {

    @SerializedName("calculator")
    @Expose
    private String calculator;
    @SerializedName("capacity")
    @Expose
    private Integer capacity;
    /**
     * countryId and serviceId are Strings while id is an Integer. A quoted number in the payload
     * still reads into a String field, but comparing these with id needs a conversion.
     */
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Amount fields are Double, so a JSON integer such as 5 arrives as 5.0. Rounding or formatting
     * for display is left to the caller.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("fixed")
    @Expose
    private Double fixed;
    /**
     * hour is Object, so Gson hands back a Double for a number, a String for text, or null. Check
     * the type before casting.
     */
    @SerializedName("hour")
    @Expose
    private Object hour;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("minute")
    @Expose
    private Double minute;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("provider_name")
    @Expose
    private String providerName;
    @SerializedName("service_id")
    @Expose
    private String serviceId;
    /**
     * Status is an Integer here; a non-whole JSON number fails the parse of the entry.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     *
     * @return
     *     The calculator
     */
    public String getCalculator() {
        return calculator;
    }

    /**
     *
     * @return
     *     The capacity
     */
    public Integer getCapacity() {
        return capacity;
    }

    /**
     *
     * @return
     *     The countryId
     */
    public String getCountryId() {
        return countryId;
    }

    /**
     *
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @return
     *     The distance
     */
    public Double getDistance() {
        return distance;
    }

    /**
     *
     * @return
     *     The fixed
     */
    public Double getFixed() {
        return fixed;
    }

    /**
     *
     * @return
     *     The hour
     */
    public Object getHour() {
        return hour;
    }

    /**
     *
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @return
     *     The image
     */
    public String getImage() {
        return image;
    }

    /**
     *
     * @return
     *     The minute
     */
    public Double getMinute() {
        return minute;
    }

    /**
     *
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @return
     *     The price
     */
    public Double getPrice() {
        return price;
    }

    /**
     *
     * @return
     *     The providerName
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     *
     * @return
     *     The serviceId
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     *
     * @return
     *     The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     *
     * @param calculator
     *     The calculator
     */
    public void setCalculator(String calculator) {
        this.calculator = calculator;
    }

    /**
     *
     * @param capacity
     *     The capacity
     */
    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    /**
     *
     * @param countryId
     *     The country_id
     */
    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    /**
     *
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @param distance
     *     The distance
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     *
     * @param fixed
     *     The fixed
     */
    public void setFixed(Double fixed) {
        this.fixed = fixed;
    }

    /**
     *
     * @param hour
     *     The hour
     */
    public void setHour(Object hour) {
        this.hour = hour;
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
     * @param image
     *     The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     *
     * @param minute
     *     The minute
     */
    public void setMinute(Double minute) {
        this.minute = minute;
    }

    /**
     *
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @param price
     *     The price
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     *
     * @param providerName
     *     The provider_name
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     *
     * @param serviceId
     *     The service_id
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     *
     * @param status
     *     The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns only the name, and null when the payload has no name. Any list or text display built
     * from toString shows that value.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
