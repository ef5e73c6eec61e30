/*
 * Serves account security operations for the account that is logged in when the processor is
 * built. The constructor copies the account type, account and login key from AccountInfoFactory
 * into one AccInfoObject, and every method sends that object. Bind, unbind, level change, status
 * query and phone verify code are handed to a SecurityProtectProtocol that is created on first
 * use. The two device authorization methods instead build the request with the inherited helpers,
 * post it to the configured WUP server URL and decode the reply with the inherited handlers.
 */
package com.tencent.belnonor.sdk.apps.security;

import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectForOutsideLoginSDKProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

/** 外部SDK登录应用的安全保护实现类，使用当前登录帐号的信息
 */
public class OutsideLoginSecurityProtectProcessor extends SecurityProtectBaseProcessor implements ISecurityProtectForOutsideLoginSDKProcessor{
	
	/**
	 * Created by whichever of the five delegating methods runs first, then reused for all later
	 * calls on this instance.
	 */
	private SecurityProtectProtocol securityProtectProtocol = null;
	/**
	 * Filled once in the constructor and sent unchanged with every request this instance makes.
	 */
	private AccInfoObject accInfo;
	
	public OutsideLoginSecurityProtectProcessor(ESDKPRODUCT sdkproduct) {
		
		// The account values are read here once; the copies set below are what every later request
		// from this instance carries.
		IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
		accInfo = new AccInfoObject();
		accInfo.setAccType(accountInfo.getAccountType());
		accInfo.setLoginedAccount(accountInfo.getAccount());
		accInfo.setLoginKey(accountInfo.getLoginKey());
		accInfo.setLcString("YOUR_LC_STRING");
	}
	
	@Override
	public int accountSecurityMdfLevel(AccSecurityReq accountSecurityMdfLevelReq) {
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		return securityProtectProtocol.modifySecurityLevel(accInfo, accountSecurityMdfLevelReq);
	}

	@Override
	public AccSecurityQueryRespObject accountSecurityQuery() {
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		return securityProtectProtocol.querySecurity(accInfo);
	}

	@Override
	public int accountSecurityUnBind(AccSecurityReq accountSecurityUnBindReq) {
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		return securityProtectProtocol.unbindAccountSecurity(accInfo, accountSecurityUnBindReq);
	}

	@Override
	public int verifyCodeReq(String phoneNo) {
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		return securityProtectProtocol.requestVerifyCode(accInfo, phoneNo);
	}

	@Override
	public int accountSecurityBind(AccSecurityReq accountSecurityBindReq) {
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		return securityProtectProtocol.bindAccountSecurity(accInfo, accountSecurityBindReq);
	}

	@Override
	public int authorization(String authorizationInfo) {
		int result;

		byte[] requestData;
		// This call has no try/catch, so an exception while building the request reaches the
		// caller. requestAuthorizationVerifyCode instead turns such an exception into 601.
		requestData = buildDeviceBindRequest(accInfo, authorizationInfo);

		if (requestData == null) {
			Plog.i("SecurityProtectProcessor", "DeviceBindVerifyCode  requestData = null");
			result = 601;
		} 
		else {
			AtomicInteger retHttpCode = new AtomicInteger();
			byte[] retData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(),
					retHttpCode);
			// A non-200 status returns 602 without reading retData; only a 200 reply is decoded.
			if (retHttpCode.get() != 200) {
				Plog.i("SecurityProtectProcessor", "DeviceBindVerifyCode sendHttpData retHttp not 200");
				result = 602;
			} else {
				// The status passed here is always 200, so handleDeviceBindResp decodes the reply
				// and returns the server result, or -4 if decoding yields null.
				result = handleDeviceBindResp(retData, retHttpCode.get());
			}
		}
		return result;
	}

	@Override
	public int requestAuthorizationVerifyCode() {
		int result;

		byte[] requestData = null;
		try {
			// Any exception from building is logged and swallowed, which leaves requestData null
			// so the method returns 601.
			requestData = buildVerifyCodeRequest(accInfo);
		} catch (Exception e) {
			Plog.i("SecurityProtectProcessor", "InitProtocol requestAuthorizationVerifyCode exception e=" + e.toString());
		}
		if (requestData == null) {
			Plog.i("SecurityProtectProcessor", "requestAuthorizationVerifyCode requestData = null");
			result = 601;
		} else {
			AtomicInteger retHttpCode = new AtomicInteger();
			byte[] retData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(),
					retHttpCode);
			if (retHttpCode.get() != 200) {
				Plog.i("SecurityProtectProcessor", "requestAuthorizationVerifyCode sendHttpData retHttp not 200");
				result = 602;
			} else {
				// Returns the server's result field, or 601 when the reply cannot be decoded. A
				// failed build also returns 601, so the caller gets the same code in both cases.
				result = handleAuthorizationVerifyCodeResp(retData);
			}
		}

		return result;
	}


}
