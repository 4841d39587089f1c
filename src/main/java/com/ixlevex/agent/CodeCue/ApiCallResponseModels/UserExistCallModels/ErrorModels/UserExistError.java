/*
 * Pairs a top-level error message with per-field messages in errors.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.UserExistCallModels.ErrorModels;

public class UserExistError {

    public String message;
    public Error errors;
}
