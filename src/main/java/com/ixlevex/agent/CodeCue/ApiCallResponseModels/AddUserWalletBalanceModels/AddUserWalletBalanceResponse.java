/*
 * Response of both wallet top-up calls: status, message and code strings.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.AddUserWalletBalanceModels;

public class AddUserWalletBalanceResponse {
    public String status;
    public String message;
    public String code;
}
