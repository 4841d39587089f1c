/*
 * Response of cancelRequest, with only status and code and no message.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.CancelRequestResponseModels;

public class CancelRequestResponse {
    public String status;
    public String code;
}
