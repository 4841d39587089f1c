/*
 * Holds a user's id, name parts and wallet balance as a double.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.UserExistCallModels.ResponseModels;

public class Data {
    public int user_id;
    public String firat_name;
    public String last_name;
    public double wallet_balance;
}
