/*
 * Response of createUserAccount: status, message and code, all as strings.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels;

public class CreateUserAccountResponse {

    public String status;
    public String message;
    public String code;
}
