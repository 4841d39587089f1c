/*
 * Maps a user record from JSON onto fields named by the keys in the SerializedName annotations,
 * for Gson to fill and other code to read through plain getters and setters. Integer fields need
 * whole JSON numbers or numeric strings, String fields take the text as given, and Object fields
 * keep whatever JSON type arrives. The accessors neither validate nor convert, so any getter can
 * return null when its key was absent or null in the response.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DispatcherUser {

    /**
     * Integer fields like this one accept only whole values: 1 parses as 1, but a fractional value
     * such as 1.5 makes Gson throw and the whole object fails to parse.
     */
    @SerializedName("account_status")
    @Expose
    private Integer accountStatus;
    /**
     * A balance kept as Integer cannot carry fractions, so an amount sent as 12.50 stops
     * deserialization instead of being rounded.
     */
    @SerializedName("cancellation_balance")
    @Expose
    private Integer cancellationBalance;
    @SerializedName("corporate_id")
    @Expose
    private Integer corporateId;
    /**
     * With Gson's default settings a JSON number in an Object field is stored as a Double, so a
     * code sent as the number 91 reads back as 91.0 and must be converted before use as text.
     */
    @SerializedName("country_code")
    @Expose
    private Object countryCode;
    /**
     * Typed Object: a timestamp string arrives as a String and JSON null leaves the field null, so
     * test for null and cast before use.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("device_id")
    @Expose
    private Object deviceId;
    @SerializedName("device_token")
    @Expose
    private Object deviceToken;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    /**
     * Check with instanceof before treating this as a String, because Gson stores a non-string
     * JSON value under its own type, for example a map for a JSON object.
     */
    @SerializedName("email")
    @Expose
    private Object email;
    @SerializedName("emergency_contact1")
    @Expose
    private Object emergencyContact1;
    @SerializedName("emergency_contact2")
    @Expose
    private Object emergencyContact2;
    @SerializedName("expired_at")
    @Expose
    private Object expiredAt;
    /**
     * First and last name are held separately and nothing here joins them, so code that shows a
     * full name must combine the two and cope with either one being null.
     */
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Coordinates are typed Object, so a JSON number arrives as a Double and a quoted value as a
     * String, and readers must handle both forms before doing arithmetic; the same holds for
     * longitude.
     */
    @SerializedName("latitude")
    @Expose
    private Object latitude;
    @SerializedName("login_by")
    @Expose
    private String loginBy;
    @SerializedName("longitude")
    @Expose
    private Object longitude;
    @SerializedName("mobile")
    @Expose
    private Object mobile;
    /**
     * Held as Integer, so a code sent as the string "0123" is parsed to 123 and its leading zero
     * is lost; compare it as a number, not as formatted text.
     */
    @SerializedName("otp")
    @Expose
    private Integer otp;
    @SerializedName("payment_mode")
    @Expose
    private String paymentMode;
    @SerializedName("picture")
    @Expose
    private String picture;
    /**
     * Kept as a String even though it may hold a number such as "4.50", so it must be parsed, for
     * example with Double.parseDouble, before any arithmetic.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    @SerializedName("referral_earning")
    @Expose
    private Object referralEarning;
    @SerializedName("referral_id")
    @Expose
    private Object referralId;
    /**
     * A count typed Object comes back as a Double for a JSON number, so 3 reads as 3.0 and needs a
     * cast to Number and intValue to be used as a count.
     */
    @SerializedName("referralride_count")
    @Expose
    private Object referralrideCount;
    @SerializedName("ride_cancel_count")
    @Expose
    private Integer rideCancelCount;
    @SerializedName("social_unique_id")
    @Expose
    private String socialUniqueId;
    @SerializedName("stripe_cust_id")
    @Expose
    private Object stripeCustId;
    /**
     * Stored as the raw text from the response with no parsing, so checking its format is left to
     * the code that reads it.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("usage_count")
    @Expose
    private Object usageCount;
    @SerializedName("usage_limit")
    @Expose
    private Object usageLimit;
    /**
     * Whole amounts only: a balance of 150 parses, while 150.75 makes Gson fail the whole parse.
     */
    @SerializedName("wallet_balance")
    @Expose
    private Integer walletBalance;
    @SerializedName("zone_id")
    @Expose
    private Integer zoneId;

    public Integer getAccountStatus() {
        return accountStatus;
    }

    public Integer getCancellationBalance() {
        return cancellationBalance;
    }

    public Integer getCorporateId() {
        return corporateId;
    }

    public Object getCountryCode() {
        return countryCode;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public Object getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Object getEmail() {
        return email;
    }

    public Object getEmergencyContact1() {
        return emergencyContact1;
    }

    public Object getEmergencyContact2() {
        return emergencyContact2;
    }

    public Object getExpiredAt() {
        return expiredAt;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public Integer getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public Object getLatitude() {
        return latitude;
    }

    public String getLoginBy() {
        return loginBy;
    }

    public Object getLongitude() {
        return longitude;
    }

    public Object getMobile() {
        return mobile;
    }

    /**
     * Returns an Integer, so assigning the result to an int when the key was missing throws
     * NullPointerException; the same applies to every Integer getter in this class.
     */
    public Integer getOtp() {
        return otp;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPicture() {
        return picture;
    }

    public String getRating() {
        return rating;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public Object getReferralEarning() {
        return referralEarning;
    }

    public Object getReferralId() {
        return referralId;
    }

    public Object getReferralrideCount() {
        return referralrideCount;
    }

    public Integer getRideCancelCount() {
        return rideCancelCount;
    }

    public String getSocialUniqueId() {
        return socialUniqueId;
    }

    public Object getStripeCustId() {
        return stripeCustId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Object getUsageCount() {
        return usageCount;
    }

    public Object getUsageLimit() {
        return usageLimit;
    }

    public Integer getWalletBalance() {
        return walletBalance;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    /**
     * Like the other setters, this stores the argument as given with no checks, so passing null
     * clears the previous value.
     */
    public void setAccountStatus(Integer accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setCancellationBalance(Integer cancellationBalance) {
        this.cancellationBalance = cancellationBalance;
    }

    public void setCorporateId(Integer corporateId) {
        this.corporateId = corporateId;
    }

    public void setCountryCode(Object countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDeviceId(Object deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(Object deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public void setEmergencyContact1(Object emergencyContact1) {
        this.emergencyContact1 = emergencyContact1;
    }

    public void setEmergencyContact2(Object emergencyContact2) {
        this.emergencyContact2 = emergencyContact2;
    }

    public void setExpiredAt(Object expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public void setLoginBy(String loginBy) {
        this.loginBy = loginBy;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public void setMobile(Object mobile) {
        this.mobile = mobile;
    }

    public void setOtp(Integer otp) {
        this.otp = otp;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralEarning(Object referralEarning) {
        this.referralEarning = referralEarning;
    }

    public void setReferralId(Object referralId) {
        this.referralId = referralId;
    }

    public void setReferralrideCount(Object referralrideCount) {
        this.referralrideCount = referralrideCount;
    }

    public void setRideCancelCount(Integer rideCancelCount) {
        this.rideCancelCount = rideCancelCount;
    }

    public void setSocialUniqueId(String socialUniqueId) {
        this.socialUniqueId = socialUniqueId;
    }

    public void setStripeCustId(Object stripeCustId) {
        this.stripeCustId = stripeCustId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsageCount(Object usageCount) {
        this.usageCount = usageCount;
    }

    public void setUsageLimit(Object usageLimit) {
        this.usageLimit = usageLimit;
    }

    public void setWalletBalance(Integer walletBalance) {
        this.walletBalance = walletBalance;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }
}
