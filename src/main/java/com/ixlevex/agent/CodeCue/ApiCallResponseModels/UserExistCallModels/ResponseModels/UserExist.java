/*
 * Wraps status, message and code strings around the user fields in data.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.UserExistCallModels.ResponseModels;

public class UserExist {

    public String status;
    public String message;
    public String code;
    public Data data;
}
