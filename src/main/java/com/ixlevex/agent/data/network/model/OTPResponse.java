/*
 * A reply carrying only a server message; Gson ignores any other keys.
 */
package com.ixlevex.agent.data.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OTPResponse {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Null when the reply has no "message" key.
     */
    public String getMessage() {
        return message;
    }

}
