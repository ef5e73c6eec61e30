// Stands in for the contact-sync SDK's account-protection calls (the maker's sync SDK and its sync
// server, not part of this build; the SDK's own file in the parts needs request and reply classes
// that no part holds). Every call goes to the sync server, which is never reached here: each answers
// as the SDK does when the HTTP request fails (602), and a query gives no answer (null).
package com.tencent.belnonor.sdk.apps.security;

import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectProcessor;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;

public class SecurityProtectProcessorImpl implements ISecurityProtectProcessor
{
	/** The SDK's result when the server gave no HTTP 200. */
	public static final int RESULT_HTTP_FAILED = 602;

	@Override
	public AccSecurityQueryRespObject accountSecurityQuery(AccInfoObject obj)
	{
		return null;
	}

	@Override
	public int accountSecurityMdfLevel(AccInfoObject obj, AccSecurityReq req)
	{
		return RESULT_HTTP_FAILED;
	}

	@Override
	public int accountSecurityBind(AccInfoObject obj, AccSecurityReq req)
	{
		return RESULT_HTTP_FAILED;
	}

	@Override
	public int accountSecurityUnBind(AccInfoObject obj, AccSecurityReq req)
	{
		return RESULT_HTTP_FAILED;
	}

	@Override
	public int authorization(AccInfoObject obj, String tzcode)
	{
		return RESULT_HTTP_FAILED;
	}

	@Override
	public int verifyCodeReq(AccInfoObject obj, String verifyCode)
	{
		return RESULT_HTTP_FAILED;
	}

	@Override
	public int requestAuthorizationVerifyCode(AccInfoObject obj)
	{
		return RESULT_HTTP_FAILED;
	}
}
