/*
 * Holds the messages listed under mobile_number in a user-exist error.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.UserExistCallModels.ErrorModels;

import java.util.List;

public class Error {
    public List<String> mobile_number;
}
