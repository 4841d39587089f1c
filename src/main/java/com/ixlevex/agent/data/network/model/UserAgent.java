/*
 * Gson model of an agent profile returned by the profile calls. Each field is bound to its JSON
 * key by SerializedName, and Gson fills the private fields directly by reflection, so getters and
 * setters play no part in parsing. A key missing from the reply leaves its field null, and keys
 * not mapped here are ignored. The six fields from first_name on have getters but no setters, so
 * only parsing sets them.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAgent {

    /**
     * Fields typed Object take whatever JSON shape arrives. Gson yields a String, a Double for any
     * number, a Boolean, a List or a map, so check the runtime type before casting.
     */
    @SerializedName("admin_approve")
    @Expose
    private Object adminApprove;
    /**
     * Example: {"id":2} here comes back as a map holding 2.0 as a Double, not an Integer.
     */
    @SerializedName("city")
    @Expose
    private Object city;
    @SerializedName("company")
    @Expose
    private Object company;
    /**
     * Date and time values stay as the raw strings sent by the server; this class does no parsing.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Boxed Integer fields are null when the key is missing or null, and unboxing one without a
     * check throws NullPointerException. A fractional JSON number such as 12.5 makes Gson fail the
     * whole parse rather than round.
     */
    @SerializedName("distributor_id")
    @Expose
    private Integer distributorId;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Unlike the other mobile fields this is Object, so a JSON number 123456 arrives as a Double
     * and prints as "123456.0".
     */
    @SerializedName("family_mobile")
    @Expose
    private Object familyMobile;
    @SerializedName("ic_passport")
    @Expose
    private String icPassport;
    @SerializedName("ic_photo")
    @Expose
    private Object icPhoto;
    /**
     * Compare ids with equals, because == on two Integer objects above 127 compares references.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("issue_date")
    @Expose
    private String issueDate;
    @SerializedName("issue_place")
    @Expose
    private String issuePlace;
    @SerializedName("logo")
    @Expose
    private Object logo;
    /**
     * A JSON number here is read as its text, so 712 becomes "712"; a quoted string keeps any
     * leading zeros.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("mobile2")
    @Expose
    private String mobile2;
    @SerializedName("mobile3")
    @Expose
    private String mobile3;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("per_address")
    @Expose
    private Object perAddress;
    @SerializedName("remarks")
    @Expose
    private Object remarks;
    /**
     * Kept as raw text; nothing in this class limits it to a set of values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("status_by")
    @Expose
    private String statusBy;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Under the Integer rule above, 12.0 is accepted as 12 and a quoted "12" also gives 12, while
     * 12.5 fails.
     */
    @SerializedName("wallet_balance")
    @Expose
    private Integer walletBalance;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    /**
     * A JSON number here arrives as its text, so 4.5 is stored as "4.5".
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    /**
     * A path relative to the base URL (such as "uploads/agent_1.jpg"), or null when none was sent.
     */
    @SerializedName("picture")
    @Expose
    private String picture;
    /**
     * Null while the agent has no fleet vehicle.
     */
    @SerializedName("fleet_vehicle_id")
    @Expose
    private Integer fleetVehicleId;

    /**
     * A JSON true comes back as Boolean, 1 as the Double 1.0 and "1" as a String.
     */
    public Object getAdminApprove() {
        return adminApprove;
    }

    public Object getCity() {
        return city;
    }

    public Object getCompany() {
        return company;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getDistributorId() {
        return distributorId;
    }

    public String getEmail() {
        return email;
    }

    public Object getFamilyMobile() {
        return familyMobile;
    }

    public String getIcPassport() {
        return icPassport;
    }

    public Object getIcPhoto() {
        return icPhoto;
    }

    public Integer getId() {
        return id;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssuePlace() {
        return issuePlace;
    }

    public Object getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile2() {
        return mobile2;
    }

    public String getMobile3() {
        return mobile3;
    }

    /**
     * Separate from first_name and last_name; each comes from its own key, and nothing here joins
     * them.
     */
    public String getName() {
        return name;
    }

    public Object getPerAddress() {
        return perAddress;
    }

    public Object getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusBy() {
        return statusBy;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Null when absent. After a null check, MvpApplication.getNumberFormat() shows 12 as "12.00".
     */
    public Integer getWalletBalance() {
        return walletBalance;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Join it to the configured base URL, which Retrofit requires to end with "/", to load the
     * image.
     */
    public String getPicture() {
        return picture;
    }

    /**
     * There is no setter, so only a parsed reply sets this; fetch the profile again to see a
     * change.
     */
    public Integer getFleetVehicleId() {
        return fleetVehicleId;
    }

    /**
     * Setters change only this object; nothing here sends the change to the server.
     */
    public void setAdminApprove(Object adminApprove) {
        this.adminApprove = adminApprove;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public void setCompany(Object company) {
        this.company = company;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDistributorId(Integer distributorId) {
        this.distributorId = distributorId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyMobile(Object familyMobile) {
        this.familyMobile = familyMobile;
    }

    public void setIcPassport(String icPassport) {
        this.icPassport = icPassport;
    }

    public void setIcPhoto(Object icPhoto) {
        this.icPhoto = icPhoto;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssuePlace(String issuePlace) {
        this.issuePlace = issuePlace;
    }

    public void setLogo(Object logo) {
        this.logo = logo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public void setMobile3(String mobile3) {
        this.mobile3 = mobile3;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerAddress(Object perAddress) {
        this.perAddress = perAddress;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusBy(String statusBy) {
        this.statusBy = statusBy;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWalletBalance(Integer walletBalance) {
        this.walletBalance = walletBalance;
    }

}
