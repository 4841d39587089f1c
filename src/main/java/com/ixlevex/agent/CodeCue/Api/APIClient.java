/*
 * Reads the server address from a system property and returns an ApiCalls proxy built on a cached
 * Retrofit instance. The cached instance is checked against the current address on every call, so
 * changing the property between calls switches servers without restarting the process.
 */
package com.ixlevex.agent.CodeCue.Api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiCalls service. The server address is the "api.base_url" system property, so the
 * start command and the tests choose it; the Retrofit instance is rebuilt when it changes.
 */
public class APIClient {

    private static Retrofit retrofit;

    public static String baseUrl() {
        // Read fresh on each call, so a value set after start is used by the next getAPIClient.
        return System.getProperty("api.base_url", "http://127.0.0.1:8080/");
    }

    public static synchronized ApiCalls getAPIClient() {
        String url = baseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // A new proxy is created on every call; only the Retrofit instance is reused.
        return retrofit.create(ApiCalls.class);
    }
}
