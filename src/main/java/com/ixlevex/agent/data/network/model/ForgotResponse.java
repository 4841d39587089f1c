/*
 * Wraps a reply made of a text message and a nested Provider object, which Gson fills from the
 * message and provider keys; either is null when its key is absent.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotResponse {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("provider")
    @Expose
    private Provider provider;

    public String getMessage() {
        return message;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

}
