/*
 * Security response data: level and both mobiles, held in public fields.
 */
package com.tencent.belnonor.sdk.object;

public class AccSecurityResp {
    
    public byte secLevel;
    public String bindMobile;
    public String backupMobile;

}
