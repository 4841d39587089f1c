/*
 * Carries only the status, message and code strings of a response.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.SendRequestToDriverResponseModels;

public class SendRequestToDriverResponseModel {
    public String status;
    public String message;
    public String code;
}
