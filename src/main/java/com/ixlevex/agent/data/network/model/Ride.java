package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ride {

    /**
     * Timestamps are kept as the raw strings from the payload. Nothing here parses them or applies
     * a time zone, so ordering or comparing them needs a parser at the call site.
     */
    @SerializedName("arrived_at")
    @Expose
    private String arrivedAt;
    @SerializedName("assigned_at")
    @Expose
    private String assignedAt;
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    /**
     * Fields typed Object take whatever JSON shape arrives. Gson's default mapping gives a String,
     * a Boolean, a Double for any number, a List for an array and a Map for an object, so a JSON 3
     * comes back as 3.0. Check the runtime type before casting.
     */
    @SerializedName("cancel_reason")
    @Expose
    private Object cancelReason;
    @SerializedName("cancelled_by")
    @Expose
    private String cancelledBy;
    @SerializedName("car_type")
    @Expose
    private Object carType;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Integer fields reject a JSON number that is not whole, and the whole ride then fails to
     * parse, not just this field.
     */
    @SerializedName("current_provider_id")
    @Expose
    private Integer currentProviderId;
    @SerializedName("d_address")
    @Expose
    private String dAddress;
    /**
     * Coordinates are Double, and Gson's default reading also accepts a quoted number here. A
     * missing coordinate stays null, not 0.0, so check it before plotting.
     */
    @SerializedName("d_latitude")
    @Expose
    private Double dLatitude;
    @SerializedName("d_longitude")
    @Expose
    private Double dLongitude;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("finished_at")
    @Expose
    private String finishedAt;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * This flag is a String, not a Boolean, so the payload's text is kept as it is, and a JSON
     * number is read as its text. Compare by string value.
     */
    @SerializedName("is_track")
    @Expose
    private String isTrack;
    @SerializedName("leave_on")
    @Expose
    private Object leaveOn;
    /**
     * As a String this keeps leading zeros when the payload sends it quoted; a JSON number is read
     * as its text and has no leading zeros to keep.
     */
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("outstation_type")
    @Expose
    private String outstationType;
    /**
     * This is held as an Integer, not a Boolean, so read it as a number.
     */
    @SerializedName("paid")
    @Expose
    private Integer paid;
    /**
     * The nested object is mapped through Payment's own annotations. It is null when the key is
     * absent or null, so guard before reading any of its fields.
     */
    @SerializedName("payment")
    @Expose
    private Payment payment;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    @SerializedName("provider_id")
    @Expose
    private Integer providerId;
    @SerializedName("provider_rated")
    @Expose
    private Integer providerRated;
    @SerializedName("rental_hours")
    @Expose
    private Object rentalHours;
    @SerializedName("rental_package_id")
    @Expose
    private Object rentalPackageId;
    @SerializedName("return_by")
    @Expose
    private Object returnBy;
    @SerializedName("rider_name")
    @Expose
    private Object riderName;
    @SerializedName("rider_number")
    @Expose
    private Object riderNumber;
    @SerializedName("route_key")
    @Expose
    private String routeKey;
    @SerializedName("s_address")
    @Expose
    private String sAddress;
    @SerializedName("s_latitude")
    @Expose
    private Double sLatitude;
    @SerializedName("s_longitude")
    @Expose
    private Double sLongitude;
    @SerializedName("schedule_at")
    @Expose
    private Object scheduleAt;
    /**
     * This serviceType is Object, while Service declares its serviceType as ServiceType. A JSON
     * object here therefore arrives as a Map and cannot be cast to ServiceType.
     */
    @SerializedName("service_type")
    @Expose
    private Object serviceType;
    @SerializedName("service_type_id")
    @Expose
    private Integer serviceTypeId;
    @SerializedName("started_at")
    @Expose
    private String startedAt;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("surge")
    @Expose
    private Integer surge;
    @SerializedName("track_distance")
    @Expose
    private Double trackDistance;
    @SerializedName("track_latitude")
    @Expose
    private Double trackLatitude;
    @SerializedName("track_longitude")
    @Expose
    private Double trackLongitude;
    @SerializedName("travel_time")
    @Expose
    private String travelTime;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("use_wallet")
    @Expose
    private Integer useWallet;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("user_rated")
    @Expose
    private Integer userRated;

    /**
     *
     * @return
     *     The arrivedAt
     */
    public String getArrivedAt() {
        // Getters return the stored value as is, null included; none of them supply a default.
        return arrivedAt;
    }

    /**
     *
     * @return
     *     The assignedAt
     */
    public String getAssignedAt() {
        return assignedAt;
    }

    /**
     *
     * @return
     *     The bookingId
     */
    public String getBookingId() {
        return bookingId;
    }

    /**
     *
     * @return
     *     The cancelReason
     */
    public Object getCancelReason() {
        return cancelReason;
    }

    /**
     *
     * @return
     *     The cancelledBy
     */
    public String getCancelledBy() {
        return cancelledBy;
    }

    /**
     *
     * @return
     *     The carType
     */
    public Object getCarType() {
        return carType;
    }

    /**
     *
     * @return
     *     The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     *
     * @return
     *     The currentProviderId
     */
    public Integer getCurrentProviderId() {
        return currentProviderId;
    }

    /**
     *
     * @return
     *     The dAddress
     */
    public String getDAddress() {
        return dAddress;
    }

    /**
     *
     * @return
     *     The dLatitude
     */
    public Double getDLatitude() {
        return dLatitude;
    }

    /**
     *
     * @return
     *     The dLongitude
     */
    public Double getDLongitude() {
        return dLongitude;
    }

    /**
     *
     * @return
     *     The deletedAt
     */
    public Object getDeletedAt() {
        return deletedAt;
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
     *     The finishedAt
     */
    public String getFinishedAt() {
        return finishedAt;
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
     *     The isTrack
     */
    public String getIsTrack() {
        return isTrack;
    }

    /**
     *
     * @return
     *     The leaveOn
     */
    public Object getLeaveOn() {
        return leaveOn;
    }

    /**
     *
     * @return
     *     The otp
     */
    public String getOtp() {
        return otp;
    }

    /**
     *
     * @return
     *     The outstationType
     */
    public String getOutstationType() {
        return outstationType;
    }

    /**
     *
     * @return
     *     The paid
     */
    public Integer getPaid() {
        return paid;
    }

    /**
     *
     * @return
     *     The payment
     */
    public Payment getPayment() {
        return payment;
    }

    /**
     *
     * @return
     *     The paymentMode
     */
    public String getPaymentMode() {
        return paymentMode;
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
     *     The providerRated
     */
    public Integer getProviderRated() {
        return providerRated;
    }

    /**
     *
     * @return
     *     The rentalHours
     */
    public Object getRentalHours() {
        return rentalHours;
    }

    /**
     *
     * @return
     *     The rentalPackageId
     */
    public Object getRentalPackageId() {
        return rentalPackageId;
    }

    /**
     *
     * @return
     *     The returnBy
     */
    public Object getReturnBy() {
        return returnBy;
    }

    /**
     *
     * @return
     *     The riderName
     */
    public Object getRiderName() {
        return riderName;
    }

    /**
     *
     * @return
     *     The riderNumber
     */
    public Object getRiderNumber() {
        return riderNumber;
    }

    /**
     *
     * @return
     *     The routeKey
     */
    public String getRouteKey() {
        return routeKey;
    }

    /**
     *
     * @return
     *     The sAddress
     */
    public String getSAddress() {
        return sAddress;
    }

    /**
     *
     * @return
     *     The sLatitude
     */
    public Double getSLatitude() {
        return sLatitude;
    }

    /**
     *
     * @return
     *     The sLongitude
     */
    public Double getSLongitude() {
        return sLongitude;
    }

    /**
     *
     * @return
     *     The scheduleAt
     */
    public Object getScheduleAt() {
        return scheduleAt;
    }

    /**
     *
     * @return
     *     The serviceType
     */
    public Object getServiceType() {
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
     *     The startedAt
     */
    public String getStartedAt() {
        return startedAt;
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
     * @return
     *     The surge
     */
    public Integer getSurge() {
        return surge;
    }

    /**
     *
     * @return
     *     The trackDistance
     */
    public Double getTrackDistance() {
        return trackDistance;
    }

    /**
     *
     * @return
     *     The trackLatitude
     */
    public Double getTrackLatitude() {
        return trackLatitude;
    }

    /**
     *
     * @return
     *     The trackLongitude
     */
    public Double getTrackLongitude() {
        return trackLongitude;
    }

    /**
     *
     * @return
     *     The travelTime
     */
    public String getTravelTime() {
        return travelTime;
    }

    /**
     *
     * @return
     *     The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     *
     * @return
     *     The useWallet
     */
    public Integer getUseWallet() {
        return useWallet;
    }

    /**
     *
     * @return
     *     The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     *
     * @return
     *     The userRated
     */
    public Integer getUserRated() {
        return userRated;
    }

    /**
     *
     * @param arrivedAt
     *     The arrived_at
     */
    public void setArrivedAt(String arrivedAt) {
        // Setters only assign and do no checking or trimming. Gson does not call them while
        // parsing, because it writes the fields directly, so logic added here will not run for
        // parsed rides.
        this.arrivedAt = arrivedAt;
    }

    /**
     *
     * @param assignedAt
     *     The assigned_at
     */
    public void setAssignedAt(String assignedAt) {
        this.assignedAt = assignedAt;
    }

    /**
     *
     * @param bookingId
     *     The booking_id
     */
    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     *
     * @param cancelReason
     *     The cancel_reason
     */
    public void setCancelReason(Object cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     *
     * @param cancelledBy
     *     The cancelled_by
     */
    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    /**
     *
     * @param carType
     *     The car_type
     */
    public void setCarType(Object carType) {
        this.carType = carType;
    }

    /**
     *
     * @param createdAt
     *     The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     *
     * @param currentProviderId
     *     The current_provider_id
     */
    public void setCurrentProviderId(Integer currentProviderId) {
        this.currentProviderId = currentProviderId;
    }

    /**
     *
     * @param dAddress
     *     The d_address
     */
    public void setDAddress(String dAddress) {
        this.dAddress = dAddress;
    }

    /**
     *
     * @param dLatitude
     *     The d_latitude
     */
    public void setDLatitude(Double dLatitude) {
        this.dLatitude = dLatitude;
    }

    /**
     *
     * @param dLongitude
     *     The d_longitude
     */
    public void setDLongitude(Double dLongitude) {
        this.dLongitude = dLongitude;
    }

    /**
     *
     * @param deletedAt
     *     The deleted_at
     */
    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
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
     * @param finishedAt
     *     The finished_at
     */
    public void setFinishedAt(String finishedAt) {
        this.finishedAt = finishedAt;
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
     * @param isTrack
     *     The is_track
     */
    public void setIsTrack(String isTrack) {
        this.isTrack = isTrack;
    }

    /**
     *
     * @param leaveOn
     *     The leave_on
     */
    public void setLeaveOn(Object leaveOn) {
        this.leaveOn = leaveOn;
    }

    /**
     *
     * @param otp
     *     The otp
     */
    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     *
     * @param outstationType
     *     The outstation_type
     */
    public void setOutstationType(String outstationType) {
        this.outstationType = outstationType;
    }

    /**
     *
     * @param paid
     *     The paid
     */
    public void setPaid(Integer paid) {
        this.paid = paid;
    }

    /**
     *
     * @param payment
     *     The payment
     */
    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    /**
     *
     * @param paymentMode
     *     The payment_mode
     */
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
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
     * @param providerRated
     *     The provider_rated
     */
    public void setProviderRated(Integer providerRated) {
        this.providerRated = providerRated;
    }

    /**
     *
     * @param rentalHours
     *     The rental_hours
     */
    public void setRentalHours(Object rentalHours) {
        this.rentalHours = rentalHours;
    }

    /**
     *
     * @param rentalPackageId
     *     The rental_package_id
     */
    public void setRentalPackageId(Object rentalPackageId) {
        this.rentalPackageId = rentalPackageId;
    }

    /**
     *
     * @param returnBy
     *     The return_by
     */
    public void setReturnBy(Object returnBy) {
        this.returnBy = returnBy;
    }

    /**
     *
     * @param riderName
     *     The rider_name
     */
    public void setRiderName(Object riderName) {
        this.riderName = riderName;
    }

    /**
     *
     * @param riderNumber
     *     The rider_number
     */
    public void setRiderNumber(Object riderNumber) {
        this.riderNumber = riderNumber;
    }

    /**
     *
     * @param routeKey
     *     The route_key
     */
    public void setRouteKey(String routeKey) {
        this.routeKey = routeKey;
    }

    /**
     *
     * @param sAddress
     *     The s_address
     */
    public void setSAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    /**
     *
     * @param sLatitude
     *     The s_latitude
     */
    public void setSLatitude(Double sLatitude) {
        this.sLatitude = sLatitude;
    }

    /**
     *
     * @param sLongitude
     *     The s_longitude
     */
    public void setSLongitude(Double sLongitude) {
        this.sLongitude = sLongitude;
    }

    /**
     *
     * @param scheduleAt
     *     The schedule_at
     */
    public void setScheduleAt(Object scheduleAt) {
        this.scheduleAt = scheduleAt;
    }

    /**
     *
     * @param serviceType
     *     The service_type
     */
    public void setServiceType(Object serviceType) {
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
     * @param startedAt
     *     The started_at
     */
    public void setStartedAt(String startedAt) {
        this.startedAt = startedAt;
    }

    /**
     *
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @param surge
     *     The surge
     */
    public void setSurge(Integer surge) {
        this.surge = surge;
    }

    /**
     *
     * @param trackDistance
     *     The track_distance
     */
    public void setTrackDistance(Double trackDistance) {
        this.trackDistance = trackDistance;
    }

    /**
     *
     * @param trackLatitude
     *     The track_latitude
     */
    public void setTrackLatitude(Double trackLatitude) {
        this.trackLatitude = trackLatitude;
    }

    /**
     *
     * @param trackLongitude
     *     The track_longitude
     */
    public void setTrackLongitude(Double trackLongitude) {
        this.trackLongitude = trackLongitude;
    }

    /**
     *
     * @param travelTime
     *     The travel_time
     */
    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    /**
     *
     * @param updatedAt
     *     The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     *
     * @param useWallet
     *     The use_wallet
     */
    public void setUseWallet(Integer useWallet) {
        this.useWallet = useWallet;
    }

    /**
     *
     * @param userId
     *     The user_id
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     *
     * @param userRated
     *     The user_rated
     */
    public void setUserRated(Integer userRated) {
        this.userRated = userRated;
    }

}
