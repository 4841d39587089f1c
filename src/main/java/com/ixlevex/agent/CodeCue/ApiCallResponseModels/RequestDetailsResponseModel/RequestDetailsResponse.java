/*
 * Holds a response's status, message and code strings, with the request details in data.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.RequestDetailsResponseModel;

import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Request;

public class RequestDetailsResponse {

    public String status;
    public String message;
    public String code;
    public Request data;
}
