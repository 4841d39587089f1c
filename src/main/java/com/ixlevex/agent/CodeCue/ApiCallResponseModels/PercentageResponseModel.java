/*
 * Response of getPercentage, holding both commission percentages in data.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels;

public class PercentageResponseModel {

    public String status;
    public String message;
    public String code;
    public PercentageData data;

    /**
     * Static nested class, so it needs no outer instance. Parse its strings, e.g. "10" to 10.0,
     * before arithmetic.
     */
    public static class PercentageData {

        public String takeme_commission_percentage;
        public String agent_commission_percentage;

    }
}
