/*
 * Holds three shared message-name strings: the verify-code request and response names and the user
 * auth key update name.
 */
package com.tencent.qqservice.sub.qzone;

public class QZoneGlobal {

    public static final String RESPONSE_PRI_VERIFYCODE = "Response_Pri_VerifyCode";
    public static final String REQUEST_PRI_VERIFYCODE = "Request_Pri_VerifyCode";
    public static final String REQUEST_UPDATE_USERAUTHKEY = "Request_Update_UserAuthKey";

}
