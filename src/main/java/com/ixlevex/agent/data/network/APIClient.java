/*
 * Caches one ApiInterface proxy whose OkHttp client adds a bearer Authorization header to every
 * request. The base URL comes from the CodeCue client's system property. The proxy is rebuilt only
 * when that URL differs from the one saved in builtForUrl.
 */
package com.ixlevex.agent.data.network;

import com.ixlevex.agent.MvpApplication;
import com.ixlevex.agent.common.SharedHelper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the MVP layer's Retrofit client. It is kept between calls and rebuilt only when the
 * configured base URL changes.
 */
public class APIClient {

    private static ApiInterface apiInterface;
    private static String builtForUrl;

    /**
     * Synchronized on static state, so concurrent callers share one build. With no stored token,
     * the header is "Bearer " with nothing after it.
     */
    public static synchronized ApiInterface getAPIClient() {
        String baseUrl = com.ixlevex.agent.CodeCue.Api.APIClient.baseUrl();
        if (apiInterface == null || !baseUrl.equals(builtForUrl)) {
            // The token is read on every request, so a new login needs no rebuild.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Authorization", "Bearer "
                                    + SharedHelper.getKey(MvpApplication.getInstance(), "access_token"))
                            .build()))
                    .build();
            apiInterface = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
            // Saved only after the build succeeds, so a URL that Retrofit rejects leaves both
            // fields as they were.
            builtForUrl = baseUrl;
        }
        return apiInterface;
    }
}
