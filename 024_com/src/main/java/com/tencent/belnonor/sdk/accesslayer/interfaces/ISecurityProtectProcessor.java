/*
 * Account security operations that each take an AccInfoObject for the account. The query returns a
 * response object; changing level, binding, unbinding, authorizing with a tzcode, submitting a
 * verification code and requesting one return an int status.
 */
package com.tencent.belnonor.sdk.accesslayer.interfaces;

import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;

public interface ISecurityProtectProcessor {

    public AccSecurityQueryRespObject accountSecurityQuery(AccInfoObject obj);

    public int accountSecurityMdfLevel(AccInfoObject obj, AccSecurityReq req);

    public int accountSecurityBind(AccInfoObject obj, AccSecurityReq req);

    public int accountSecurityUnBind(AccInfoObject obj, AccSecurityReq req);

    public int authorization(AccInfoObject obj, String tzcode);

    public int verifyCodeReq(AccInfoObject obj, String verifyCode);

    public int requestAuthorizationVerifyCode(AccInfoObject obj);

}
