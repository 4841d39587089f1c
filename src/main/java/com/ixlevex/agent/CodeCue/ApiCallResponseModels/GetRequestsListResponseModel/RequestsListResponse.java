/*
 * Response of getRequestsList: status, message and code strings, with the agent's requests as a
 * list of Request in data.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.GetRequestsListResponseModel;

import com.ixlevex.agent.CodeCue.ApiCallResponseModels.Request;

import java.util.List;

public class RequestsListResponse {
    public String status;
    public String message;
    public String code;
    public List<Request> data;


}
