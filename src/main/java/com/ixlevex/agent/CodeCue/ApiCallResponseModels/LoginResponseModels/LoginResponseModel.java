/*
 * Response of agentLogin: status, message and code plus the login data.
 */
package com.ixlevex.agent.CodeCue.ApiCallResponseModels.LoginResponseModels;

public class LoginResponseModel {

    public String status;
    public String message;
    public String code;
    public LoginData data;

   /**
    * Non-static inner class, so each instance needs an enclosing LoginResponseModel. It has no
    * refresh_token.
    */
   public class LoginData {
        public int distributor_id;
        public String access_token;
        public String name;
        public String email;
        public int id;
        public double wallet_balance;
    }
}
