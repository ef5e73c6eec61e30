/*
 * Request data for a security operation, held in public fields.
 */
package com.tencent.belnonor.sdk.object;

public class AccSecurityReq {
    
    public int optype;
    public byte secLevel;
    public String bindMobile;
    public String backupMobile;
    public String verifyCode;

}
