/*
 * Response of verifyOtp, whose data adds refresh_token to the login fields.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.OtpVerificationResponseModels;

public class OtpVerificationResponseModel {

    public String status;
    public String message;
    public String code;
    public LoginData data;
}
