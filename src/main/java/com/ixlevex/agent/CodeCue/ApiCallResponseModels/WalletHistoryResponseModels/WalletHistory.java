/*
 * Describes a wallet history response: status strings, then data with the current balance, a
 * transfer count and a list of History entries.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.WalletHistoryResponseModels;

import java.util.List;

public class WalletHistory {

    public String status;
    public String message;
    public String code;
    public WalletData data;

    /**
     * WalletData and History are inner, not static, classes, so each instance belongs to an
     * enclosing WalletHistory.
     */
    public class WalletData{
        public double current_wallet_amount;
        public int total_transfer;
        public List<History> history;
    }
    public class History{
        public String from_name;
        public String to_name;
        public String from_type;
        public String to_type;
        public int amount;
        public String executed_at;
        public String status;
        public String via;
    }

}
