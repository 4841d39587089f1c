/*
 * Retrofit service interface for the agent app's HTTP endpoints. Each method only builds a Call
 * that does nothing until it is executed or enqueued, and each Call can run once (clone it to
 * repeat). POST methods marked FormUrlEncoded send their Field arguments as a form body. GET
 * methods add their Query arguments to the URL. Paths are relative, so they resolve against the
 * Retrofit base URL. Most responses wrap status, message and code strings around a data payload.
 * getServices and getPricesEstimate return bare objects, and createUserAccount sends eleven
 * fields, including a password.
 */
package com.ixlevex.agent.CodeCue.Api;

import com.ixlevex.agent.CodeCue.ApiCallResponseModels.AddUserWalletBalanceModels.AddUserWalletBalanceResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.AllGeoZoneResponse.AllGeoZonesResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.CancelRequestResponseModels.CancelRequestResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.CreateUserAccountResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.GetDriversResponseModels.DriversResponseModel;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.GetRequestsListResponseModel.RequestsListResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.LoginResponseModels.LoginResponseModel;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.OtpVerificationResponseModels.OtpVerificationResponseModel;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.PercentageResponseModel;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.PriceEstimate;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.RequestDetailsResponseModel.RequestDetailsResponse;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.SendRequestToDriverResponseModels.SendRequestToDriverResponseModel;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Service;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.UserExistCallModels.ResponseModels.UserExist;
import com.ixlevex.agent.CodeCue.ApiCallResponseModels.WalletHistoryResponseModels.WalletHistory;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiCalls {
    /**
     * Posts five form fields. The reply's data carries access_token, the agent id and
     * wallet_balance. Retrofit omits a Field whose value is null.
     */
    @POST("api/agent/login")
    @FormUrlEncoded
    Call<LoginResponseModel> agentLogin(@Field("country_code") String countryCode, @Field("mobile") String mobileNumber,
                                        @Field("device_id") String device_id, @Field("device_token") String device_token, @Field("device_type")String device_type);




    /**
     * Unlike agentLogin, sends no device_id, only country code, mobile, device token and otp. Its
     * data type adds refresh_token.
     */
    @POST("api/agent/verify/otp")
    @FormUrlEncoded
    Call<OtpVerificationResponseModel> verifyOtp(@Field("country_code") String countryCode, @Field("mobile") String mobileNumber,
                                                 @Field("device_token") String device_token, @Field("otp")String otp);


    /**
     * Takes no arguments and reads a JSON array straight into a List of Service, without the
     * status and code wrapper.
     */
    @GET("api/user/services")
    Call<List<Service>> getServices();
    //api to get Fares between two locations
    @GET("api/user/estimated/price")
    Call<PriceEstimate> getPricesEstimate(@Query("s_latitude")String source_lati, @Query("s_longitude")String source_longi,
                                          @Query("d_latitude")String dropoff_lati, @Query("d_longitude")String dropoff_longi,
                                          @Query("service_type")String service_type);
    //api to get all geo zones
    @GET("api/user/geo/zone")
    Call<AllGeoZonesResponse> getAllGeoZones();
    //create a temporary user account
    @POST("api/user/add/tempUser")
    @FormUrlEncoded
    Call<CreateUserAccountResponse> createUserAccount(@Field("device_type")String deviceType, @Field("device_token")String deviceToken,
                                                      @Field("login_by")String loginBy, @Field("email")String email, @Field("country_code")String countryCode, @Field("mobile") String mobileNumber,
                                                      @Field("first_name")String first_name, @Field("last_name") String last_name, @Field("password")String password, @Field("device_id") String deviceId,
                                                      @Field("emergency_contact1") String emergency_contact);

    /**
     * The number goes under the key mobile_number here, whereas the login calls use mobile.
     */
    @POST("api/user/check/isUserExist")
    @FormUrlEncoded
    Call<UserExist> doesUserExist(@Field("country_code")String countryCode, @Field("mobile_number")String mobileNumber);

    /**
     * request_id and agent_id are ints, sent as decimal text, so 42 becomes request_id=42. The
     * fare key is estimated_fares here but estimated_fare in sendRequestToDriver.
     */
    @POST("api/user/addUserWalletBalance")
    @FormUrlEncoded
    Call<AddUserWalletBalanceResponse> addBalanceToUserWallet(@Field("country_code")String countryCode, @Field("mobile_number")String mobileNumber,
                                                              @Field("wallet_balance")String wallet_balance, @Field("is_normal_top_up")String is_normal_top_up,
                                                              @Field("estimated_fares")String estimated_fare,
                                                              @Field("request_id")int request_id,
                                                              @Field("agent_id")int agent_id);
    /**
     * Shares its response type with addBalanceToUserWallet but sends only number, amount and agent
     * id.
     */
    @POST("api/agent/addProviderWalletBalance")
    @FormUrlEncoded
    Call<AddUserWalletBalanceResponse> addBalanceToProviderWallet(@Field("country_code")String countryCode, @Field("mobile_number")String mobileNumber,
                                                              @Field("wallet_balance")String wallet_balance,
                                                              @Field("agent_id")int agent_id);


    /**
     * All eleven fields are strings, including coordinates and the agent and user ids, so callers
     * convert numbers first.
     */
    @POST("api/agent/send_request")
    @FormUrlEncoded
    Call<SendRequestToDriverResponseModel> sendRequestToDriver(@Field("s_latitude")String s_latitude,@Field("s_longitude")String s_longitude,
                                                              @Field("d_latitude")String d_latitude,@Field("d_longitude")String d_longitude,
                                                                @Field("service_type_id")String service_type_id,@Field("agent_id")String agent_id,
                                                                @Field("distance")String distance,@Field("estimated_fare")String estimated_fare,
                                                                @Field("user_id")String user_id,@Field("s_address")String s_address,
                                                                @Field("d_address")String d_address);
    /**
     * The int id is appended as a query, e.g. ?request_id=42.
     */
    @GET("api/agent/getRideRequestDetail")
    Call<RequestDetailsResponse> getRequestDetails(@Query("request_id")int request_id);

    /**
     * The returned data holds this agent's requests, each possibly linked to a Ride.
     */
    @GET("api/agent/getAgentSpecificRideRequests")
    Call<RequestsListResponse> getRequestsList(@Query("agent_id")int agent_id);

    /**
     * zone_id is a String, while Zone.id is an int, so callers convert it, e.g. 7 to "7".
     */
    @GET("api/provider/getZoneSpeificProviders")
    Call<DriversResponseModel> getDriversOfZone(@Query("zone_id") String zone_id);


    /**
     * Query by int agent id. The result type WalletHistory defines the fields returned.
     */
    @GET("api/agent/getWalletHistory")
    Call<WalletHistory> getWalletHistory(@Query("agent_id") int agent_id);


    /**
     * Takes no arguments. Both commission percentages come back as strings.
     */
    @GET("api/agent/getCommisionDetails")
    Call<PercentageResponseModel> getPercentage();

    /**
     * Both ids are ints and are sent as form fields in decimal text.
     */
    @POST("api/agent/cancel_request")
    @FormUrlEncoded
    Call<CancelRequestResponse> cancelRequest(@Field("request_id")int request_id,@Field("agent_id")int agent_id);

}
