/*
 * Login data from verifyOtp: ids, access and refresh tokens, and a double wallet balance.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.OtpVerificationResponseModels;

public class LoginData {
    public int distributor_id;
    public String access_token;
    public String name;
    public String email;
    public int id;
    public double wallet_balance;
    public String refresh_token;
}
