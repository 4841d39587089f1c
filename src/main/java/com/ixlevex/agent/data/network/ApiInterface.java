/*
 * Retrofit interface whose methods return cold Observables: no request is sent until subscription,
 * and each subscription sends it again. A reply that fails to parse also arrives in onError.
 */
package com.ixlevex.agent.data.network;

import com.ixlevex.agent.data.network.model.OTPResponse;
import com.ixlevex.agent.data.network.model.UserAgent;
import com.ixlevex.agent.data.network.model.Vehicle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The older MVP layer's calls. Paths are relative to the base URL; a non-2xx answer arrives as an
 * HttpException in onError.
 */
public interface ApiInterface {

    /**
     * Keys: old_password, password, password_confirmation. Gson gives the reply as a map.
     */
    @FormUrlEncoded
    @POST("api/agent/change/password")
    Observable<Object> changePassword(@FieldMap HashMap<String, Object> params);

    /**
     * The token comes from the client's interceptor, not from a parameter here.
     */
    @GET("api/agent/profile")
    Observable<UserAgent> getProfile();

    /**
     * A null file part is left out of the request.
     */
    @Multipart
    @POST("api/agent/profile")
    Observable<UserAgent> profileUpdate(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part filename);

    /**
     * Gson maps a JSON array body into the list; an object body fails the parse and reaches
     * onError.
     */
    @GET("api/agent/vehicles")
    Observable<List<Vehicle>> vehicles();

    /**
     * The body is sent as JSON, e.g. {"vehicle_id": 3}.
     */
    @POST("api/agent/vehicle")
    Observable<OTPResponse> setVehicle(@Body Object body);
}
