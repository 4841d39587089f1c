/*
 * Holds one record decoded from JSON, with 64 fields, each bound to its snake_case key by
 * @SerializedName and marked @Expose. When Gson decodes it by reflection it sets the fields
 * directly, so the getters and setters are plain accessors that neither check nor convert values.
 * The types follow what each key carries: Integer for whole-number counters and ids, Double for
 * coordinates, String for text and timestamps, Object where the shape can vary, and a nested
 * DispatcherUser under user. Every field is boxed or a reference, so any key absent from the reply
 * leaves null, and callers must check before unboxing or dereferencing.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {
    /**
     * Integer fields reject fractional JSON numbers. A value such as 12.5 makes Gson throw a
     * JsonSyntaxException for the whole record, not just this field, while 12 reads as 12.
     */
    @SerializedName("admin_amount")
    @Expose
    private Integer adminAmount;
    @SerializedName("agent_id")
    @Expose
    private Integer agentId;
    /**
     * Fields typed Object take whatever JSON shape arrives. Gson yields a String for text, a
     * Double for any number (so 5 becomes 5.0), a Boolean, a List for an array, or a map for an
     * object, so callers must test the runtime type before casting.
     */
    @SerializedName("arrival_estimate_time")
    @Expose
    private Object arrivalEstimateTime;
    /**
     * Timestamps such as this one are kept as the raw text of the reply. Nothing here parses them,
     * so any ordering or arithmetic needs parsing by the caller.
     */
    @SerializedName("assigned_at")
    @Expose
    private String assignedAt;
    @SerializedName("booked")
    @Expose
    private Integer booked;
    /**
     * bookingId is a String while id is an Integer, so the two cannot stand in for each other
     * without conversion.
     */
    @SerializedName("booking_id")
    @Expose
    private String bookingId;
    @SerializedName("broadcast")
    @Expose
    private String broadcast;
    @SerializedName("cancel_reason")
    @Expose
    private Object cancelReason;
    @SerializedName("cancelled_by")
    @Expose
    private String cancelledBy;
    /**
     * paid, corporatePaid and useWallet hold numbers, not booleans. A JSON true in any of them
     * fails the parse rather than mapping to 1.
     */
    @SerializedName("corporate_paid")
    @Expose
    private Integer corporatePaid;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("current_provider_id")
    @Expose
    private Integer currentProviderId;
    /**
     * The d_address, d_latitude and d_longitude keys form one trio, mirrored by the s_ trio
     * further down. Each part can be null on its own, since nothing here ties them together.
     */
    @SerializedName("d_address")
    @Expose
    private String dAddress;
    /**
     * Double coordinates accept integer JSON numbers too, so a value of 12 is stored as 12.0. A
     * null or missing key stays null, and unboxing it to double throws NullPointerException.
     */
    @SerializedName("d_latitude")
    @Expose
    private Double dLatitude;
    @SerializedName("d_longitude")
    @Expose
    private Double dLongitude;
    @SerializedName("day")
    @Expose
    private Object day;
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("destination_note")
    @Expose
    private Object destinationNote;
    /**
     * distance, drop_distance, geo_fencing_distance and track_distance are whole numbers here, so
     * a reply carrying a decimal in any of them fails under the Integer rule noted above.
     */
    @SerializedName("distance")
    @Expose
    private Integer distance;
    @SerializedName("distributor_id")
    @Expose
    private Integer distributorId;
    @SerializedName("driver_accept_time")
    @Expose
    private Object driverAcceptTime;
    @SerializedName("driver_reached_time")
    @Expose
    private Object driverReachedTime;
    @SerializedName("drop_distance")
    @Expose
    private Integer dropDistance;
    @SerializedName("eta_discount")
    @Expose
    private Integer etaDiscount;
    @SerializedName("finished_at")
    @Expose
    private Object finishedAt;
    @SerializedName("geo_fencing_distance")
    @Expose
    private Integer geoFencingDistance;
    @SerializedName("geo_fencing_id")
    @Expose
    private Integer geoFencingId;
    @SerializedName("geo_time")
    @Expose
    private Object geoTime;
    /**
     * id is boxed, so comparing two records' ids with == compares Integer objects. For values
     * outside the -128 to 127 cache, such as 1000, that can be false even when the numbers are
     * equal; equals compares the values.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("invoice_email")
    @Expose
    private Object invoiceEmail;
    /**
     * isScheduled and isTrack are Strings, not booleans. Gson's string adapter turns a JSON true
     * into "true" and a number 1 into "1", so checks on them compare text.
     */
    @SerializedName("is_scheduled")
    @Expose
    private String isScheduled;
    @SerializedName("is_track")
    @Expose
    private String isTrack;
    /**
     * otp is Object-typed. If the reply sends it as a number such as 1234, it arrives as the
     * Double 1234.0, and String.valueOf gives "1234.0", not "1234".
     */
    @SerializedName("otp")
    @Expose
    private Object otp;
    @SerializedName("out_leave")
    @Expose
    private Object outLeave;
    @SerializedName("out_return")
    @Expose
    private Object outReturn;
    @SerializedName("paid")
    @Expose
    private Integer paid;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    @SerializedName("postpaid_payment_status")
    @Expose
    private String postpaidPaymentStatus;
    /**
     * provider is an untyped Object, held next to the Integer providerId and currentProviderId.
     * When the reply nests an object here, it arrives as a map, not a typed model.
     */
    @SerializedName("provider")
    @Expose
    private Object provider;
    @SerializedName("provider_id")
    @Expose
    private Integer providerId;
    @SerializedName("provider_rated")
    @Expose
    private Integer providerRated;
    @SerializedName("rental_hours")
    @Expose
    private Object rentalHours;
    @SerializedName("ride_option")
    @Expose
    private String rideOption;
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
    @SerializedName("service_required")
    @Expose
    private String serviceRequired;
    @SerializedName("service_type_id")
    @Expose
    private Integer serviceTypeId;
    @SerializedName("source_note")
    @Expose
    private Object sourceNote;
    @SerializedName("started_at")
    @Expose
    private Object startedAt;
    /**
     * status, type and rideOption are free Strings. No enum or check here limits their values, so
     * a misspelt or new value passes through unchanged.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("surge")
    @Expose
    private Integer surge;
    @SerializedName("track_distance")
    @Expose
    private Integer trackDistance;
    @SerializedName("track_latitude")
    @Expose
    private Double trackLatitude;
    @SerializedName("track_longitude")
    @Expose
    private Double trackLongitude;
    @SerializedName("travel_time")
    @Expose
    private Object travelTime;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("use_wallet")
    @Expose
    private Integer useWallet;
    /**
     * user is decoded as a full DispatcherUser through its own annotated fields, while user_id
     * arrives separately in userId. Nothing here checks that the two agree.
     */
    @SerializedName("user")
    @Expose
    private DispatcherUser user;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("user_rated")
    @Expose
    private Integer userRated;

    /**
     * When Gson decodes by reflection it reads and writes the fields directly, so none of these
     * getters runs during parsing. Each returns the stored reference, which may be null.
     */
    public Integer getAdminAmount() {
        return adminAmount;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public Object getArrivalEstimateTime() {
        return arrivalEstimateTime;
    }

    public String getAssignedAt() {
        return assignedAt;
    }

    public Integer getBooked() {
        return booked;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public Object getCancelReason() {
        return cancelReason;
    }

    public String getCancelledBy() {
        return cancelledBy;
    }

    public Integer getCorporatePaid() {
        return corporatePaid;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getCurrentProviderId() {
        return currentProviderId;
    }

    public Object getDay() {
        return day;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public Object getDestinationNote() {
        return destinationNote;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getDistributorId() {
        return distributorId;
    }

    public Object getDriverAcceptTime() {
        return driverAcceptTime;
    }

    public Object getDriverReachedTime() {
        return driverReachedTime;
    }

    public Integer getDropDistance() {
        return dropDistance;
    }

    public Integer getEtaDiscount() {
        return etaDiscount;
    }

    public Object getFinishedAt() {
        return finishedAt;
    }

    public Integer getGeoFencingDistance() {
        return geoFencingDistance;
    }

    public Integer getGeoFencingId() {
        return geoFencingId;
    }

    public Object getGeoTime() {
        return geoTime;
    }

    public Integer getId() {
        return id;
    }

    public Object getInvoiceEmail() {
        return invoiceEmail;
    }

    public String getIsScheduled() {
        return isScheduled;
    }

    public String getIsTrack() {
        return isTrack;
    }

    public Object getOtp() {
        return otp;
    }

    public Object getOutLeave() {
        return outLeave;
    }

    public Object getOutReturn() {
        return outReturn;
    }

    public Integer getPaid() {
        return paid;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPostpaidPaymentStatus() {
        return postpaidPaymentStatus;
    }

    public Object getProvider() {
        return provider;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public Integer getProviderRated() {
        return providerRated;
    }

    public Object getRentalHours() {
        return rentalHours;
    }

    public String getRideOption() {
        return rideOption;
    }

    public String getRouteKey() {
        return routeKey;
    }

    public Object getScheduleAt() {
        return scheduleAt;
    }

    public String getServiceRequired() {
        return serviceRequired;
    }

    public Integer getServiceTypeId() {
        return serviceTypeId;
    }

    public Object getSourceNote() {
        return sourceNote;
    }

    public Object getStartedAt() {
        return startedAt;
    }

    public String getStatus() {
        return status;
    }

    public Integer getSurge() {
        return surge;
    }

    public Integer getTrackDistance() {
        return trackDistance;
    }

    public Double getTrackLatitude() {
        return trackLatitude;
    }

    public Double getTrackLongitude() {
        return trackLongitude;
    }

    public Object getTravelTime() {
        return travelTime;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Integer getUseWallet() {
        return useWallet;
    }

    public DispatcherUser getUser() {
        return user;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getUserRated() {
        return userRated;
    }

    public String getdAddress() {
        return dAddress;
    }

    public Double getdLatitude() {
        return dLatitude;
    }

    public Double getdLongitude() {
        return dLongitude;
    }

    public String getsAddress() {
        return sAddress;
    }

    public Double getsLatitude() {
        return sLatitude;
    }

    public Double getsLongitude() {
        return sLongitude;
    }

    /**
     * Setters store the value as given, with no range or null check. When Gson serializes, a field
     * left null is omitted unless the Gson instance enables serializeNulls.
     */
    public void setAdminAmount(Integer adminAmount) {
        this.adminAmount = adminAmount;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    /**
     * Any object can be stored here. On serialization Gson writes it by its runtime type, so a map
     * becomes a JSON object and a Double such as 5.0 is written as 5.0.
     */
    public void setArrivalEstimateTime(Object arrivalEstimateTime) {
        this.arrivalEstimateTime = arrivalEstimateTime;
    }

    public void setAssignedAt(String assignedAt) {
        this.assignedAt = assignedAt;
    }

    public void setBooked(Integer booked) {
        this.booked = booked;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public void setCancelReason(Object cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    public void setCorporatePaid(Integer corporatePaid) {
        this.corporatePaid = corporatePaid;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrentProviderId(Integer currentProviderId) {
        this.currentProviderId = currentProviderId;
    }

    public void setDay(Object day) {
        this.day = day;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDestinationNote(Object destinationNote) {
        this.destinationNote = destinationNote;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setDistributorId(Integer distributorId) {
        this.distributorId = distributorId;
    }

    public void setDriverAcceptTime(Object driverAcceptTime) {
        this.driverAcceptTime = driverAcceptTime;
    }

    public void setDriverReachedTime(Object driverReachedTime) {
        this.driverReachedTime = driverReachedTime;
    }

    public void setDropDistance(Integer dropDistance) {
        this.dropDistance = dropDistance;
    }

    public void setEtaDiscount(Integer etaDiscount) {
        this.etaDiscount = etaDiscount;
    }

    public void setFinishedAt(Object finishedAt) {
        this.finishedAt = finishedAt;
    }

    public void setGeoFencingDistance(Integer geoFencingDistance) {
        this.geoFencingDistance = geoFencingDistance;
    }

    public void setGeoFencingId(Integer geoFencingId) {
        this.geoFencingId = geoFencingId;
    }

    public void setGeoTime(Object geoTime) {
        this.geoTime = geoTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvoiceEmail(Object invoiceEmail) {
        this.invoiceEmail = invoiceEmail;
    }

    public void setIsScheduled(String isScheduled) {
        this.isScheduled = isScheduled;
    }

    public void setIsTrack(String isTrack) {
        this.isTrack = isTrack;
    }

    public void setOtp(Object otp) {
        this.otp = otp;
    }

    public void setOutLeave(Object outLeave) {
        this.outLeave = outLeave;
    }

    public void setOutReturn(Object outReturn) {
        this.outReturn = outReturn;
    }

    public void setPaid(Integer paid) {
        this.paid = paid;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPostpaidPaymentStatus(String postpaidPaymentStatus) {
        this.postpaidPaymentStatus = postpaidPaymentStatus;
    }

    public void setProvider(Object provider) {
        this.provider = provider;
    }

    public void setProviderId(Integer providerId) {
        this.providerId = providerId;
    }

    public void setProviderRated(Integer providerRated) {
        this.providerRated = providerRated;
    }

    public void setRentalHours(Object rentalHours) {
        this.rentalHours = rentalHours;
    }

    public void setRideOption(String rideOption) {
        this.rideOption = rideOption;
    }

    public void setRouteKey(String routeKey) {
        this.routeKey = routeKey;
    }

    public void setScheduleAt(Object scheduleAt) {
        this.scheduleAt = scheduleAt;
    }

    public void setServiceRequired(String serviceRequired) {
        this.serviceRequired = serviceRequired;
    }

    public void setServiceTypeId(Integer serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setSourceNote(Object sourceNote) {
        this.sourceNote = sourceNote;
    }

    public void setStartedAt(Object startedAt) {
        this.startedAt = startedAt;
    }

    /**
     * Changing status here only edits this in-memory record; nothing in this class sends it
     * anywhere.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurge(Integer surge) {
        this.surge = surge;
    }

    public void setTrackDistance(Integer trackDistance) {
        this.trackDistance = trackDistance;
    }

    public void setTrackLatitude(Double trackLatitude) {
        this.trackLatitude = trackLatitude;
    }

    public void setTrackLongitude(Double trackLongitude) {
        this.trackLongitude = trackLongitude;
    }

    public void setTravelTime(Object travelTime) {
        this.travelTime = travelTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUseWallet(Integer useWallet) {
        this.useWallet = useWallet;
    }

    /**
     * Stores the DispatcherUser reference itself, so later changes made through the caller's
     * object also show in this record.
     */
    public void setUser(DispatcherUser user) {
        this.user = user;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserRated(Integer userRated) {
        this.userRated = userRated;
    }

    public void setdAddress(String dAddress) {
        this.dAddress = dAddress;
    }

    public void setdLatitude(Double dLatitude) {
        this.dLatitude = dLatitude;
    }

    public void setdLongitude(Double dLongitude) {
        this.dLongitude = dLongitude;
    }

    /**
     * setsAddress pairs with setdAddress above, and the casing of these accessor names likewise
     * has no bearing on the s_address key.
     */
    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public void setsLatitude(Double sLatitude) {
        this.sLatitude = sLatitude;
    }

    /**
     * Setting one coordinate leaves its partner untouched, so updating a point takes calls to both
     * setsLatitude and setsLongitude.
     */
    public void setsLongitude(Double sLongitude) {
        this.sLongitude = sLongitude;
    }

}
