/*
 * Offers the same account security operations as the outside-login processor, but takes the
 * AccInfoObject from the caller on every call. Bind, unbind, level change, query and phone verify
 * code go through a SecurityProtectProtocol that is created lazily. Device authorization and its
 * verify code use this class's own private builders and handlers. Each of these posts to the WUP
 * server URL from ConfigDao and returns 601 for a build or decode failure, 602 for a non-200
 * status, or the server's result.
 */
package com.tencent.belnonor.sdk.apps.security;

import NORVANO.AccInfo;
import NORVANO.DeviceBindReq;
import NORVANO.DeviceBindResp;
import NORVANO.VerifyCodeReq;
import NORVANO.VerifyCodeResp;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectProcessor;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;
import com.tencent.belnonor.sdk.utils.DeviceInfoUtil;
import com.tencent.belnonor.sdk.utils.WupUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

/** 手机密保的帐号安全保护接口实现，帐号信息由调用方传入
 */
public class SecurityProtectProcessorImpl implements ISecurityProtectProcessor {
	
	/**
	 * Created on the first delegating call and shared by all later ones. The protocol class has no
	 * fields, so one instance can serve different accounts.
	 */
	private SecurityProtectProtocol securityProtectProtocol = null;
	
	@Override
	public int accountSecurityMdfLevel(AccInfoObject accInfo, AccSecurityReq accountSecurityMdfLevelReq) {
		// Each of the five delegating methods repeats this null check, so whichever runs first
		// creates the protocol.
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		// The protocol sends action 3. It returns 400 if the request cannot be built, 602 on a
		// non-200 status, 601 if the reply cannot be decoded, and otherwise the server result.
		return securityProtectProtocol.modifySecurityLevel(accInfo, accountSecurityMdfLevelReq);
	}

	@Override
	public AccSecurityQueryRespObject accountSecurityQuery(AccInfoObject accInfo) {
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		// On failure the returned object carries only its result type, which is 400, 602 or 601.
		// The phone, level and backup fields are set only from a decoded reply.
		return securityProtectProtocol.querySecurity(accInfo);
	}

	@Override
	public int accountSecurityUnBind(AccInfoObject accInfo, AccSecurityReq accountSecurityUnBindReq) {
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		// Sends action 2 and uses the same result codes as the level change.
		return securityProtectProtocol.unbindAccountSecurity(accInfo, accountSecurityUnBindReq);
	}

	@Override
	public int verifyCodeReq(AccInfoObject accInfo, String phoneNo) {
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		// Sends fun 1 with phoneNo as the mobile. The authorization verify code below uses fun 2
		// and sends no mobile.
		return securityProtectProtocol.requestVerifyCode(accInfo, phoneNo);
	}

	@Override
	public int accountSecurityBind(AccInfoObject accInfo, AccSecurityReq accountSecurityBindReq) {
		if (securityProtectProtocol == null) {
			securityProtectProtocol = new SecurityProtectProtocol();
		}
		
		// Sends action 1 and uses the same result codes as the level change.
		return securityProtectProtocol.bindAccountSecurity(accInfo, accountSecurityBindReq);
	}

	/**
	 * Builds a new AccInfo on each call and reads the device id every time, so nothing is kept
	 * between requests.
	 */
	private byte[] buildVerifyCodeRequest(AccInfoObject accInfoObject) {
		byte[] requestData = null;
		AccInfo accInfo = new AccInfo(accInfoObject.getAccType(), accInfoObject.getLoginedAccount(),
				accInfoObject.getLoginKey(), accInfoObject.getLcString(), DeviceInfoUtil.getDeviceId());

		VerifyCodeReq request = new VerifyCodeReq();
		request.userInfo = accInfo;
		// fun is 2 and no mobile is set; this is the only field that separates this request from
		// the protocol's phone verify-code request.
		request.fun = 2;

		UniPacket uniPacket = new UniPacket();
		uniPacket.setEncodeName("UTF-8");
		uniPacket.setRequestId(1);
		uniPacket.setServantName("norvano");
		uniPacket.setFuncName("getVerifyCode");
		uniPacket.put("req", request);

		requestData = WupUtils.encrypt(uniPacket.encode());

		return requestData;
	}

	private byte[] buildDeviceBindRequest(AccInfoObject accInfoObject, String code) {
		byte[] requestData = null;

		DeviceBindReq deviceBindReq = new DeviceBindReq();
		deviceBindReq.userInfo = new AccInfo(accInfoObject.getAccType(), accInfoObject.getLoginedAccount(),
				accInfoObject.getLoginKey(), accInfoObject.getLcString(), DeviceInfoUtil.getDeviceId());
		// The code is copied without any check; the account block above is built the same way as
		// in the verify-code builder.
		deviceBindReq.code = code;
		UniPacket uniPacket = new UniPacket();
		uniPacket.setEncodeName("UTF-8");
		uniPacket.setRequestId(1);
		uniPacket.setServantName("norvano");
		uniPacket.setFuncName("deviceBind");
		uniPacket.put("req", deviceBindReq);

		requestData = WupUtils.encrypt(uniPacket.encode());

		return requestData;
	}
	
	/** 处理设备绑定请求返回数据，status不是200时直接返回status
	 * @param requestData 服务器返回数据
	 * @param status HTTP状态码
	 * @return 结果码
	 */
	private int handleDeviceBindResp(byte[] requestData, int status) {
		int resultCode;
		
		// Only status 200 leads to decoding, and a null decode gives -4. Any other status is
		// returned as the result, so 500 returns 500.
		if(status == 200) {
			DeviceBindResp deviceBindResp = (DeviceBindResp) WupUtils.getResponse(requestData, new DeviceBindResp());
			if(deviceBindResp == null) {
				resultCode = -4;
				Plog.i("SecurityProtectProcessor", "handleVerifyCodeResp deviceBindResp = null");
			} else {
				resultCode = deviceBindResp.result;
			} 
		} else {
			resultCode = status;
		} 
 
		return resultCode;
	}
	
	/** 处理设备授权验证码请求返回数据
	 * @param responseData 服务器返回数据
	 * @return 结果码，解析失败时为601
	 */
	private int handleAuthorizationVerifyCodeResp(byte[] responseData) {
		int resultCode;
		// A null decode maps to 601; otherwise the server's result field is logged and returned.
		VerifyCodeResp verifyCodeResp = (VerifyCodeResp) WupUtils.getResponse(responseData, new VerifyCodeResp());
		if(verifyCodeResp == null) {
			resultCode = 601;
		}  else {
			resultCode = verifyCodeResp.result;
			Plog.i("SecurityProtectProcessor", "handleAuthorizationVerifyCodeResp result="
					+ resultCode);
		} 
		return resultCode;
	}

	@Override
	public int authorization(AccInfoObject accInfo, String authorizationInfo) {
		int result;

		byte[] requestData;
		// This call has no try/catch, so a building exception propagates to the caller rather than
		// becoming 601.
		requestData = buildDeviceBindRequest(accInfo, authorizationInfo);

		if (requestData == null) {
			Plog.i("SecurityProtectProcessor", "DeviceBindVerifyCode  requestData = null");
			result = 601;
		} 
		else {
			AtomicInteger retHttpCode = new AtomicInteger();
			byte[] retData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(),
					retHttpCode);
			// A non-200 status gives 602 before any decoding. The call below therefore always
			// receives 200 and returns either the server result or -4.
			if (retHttpCode.get() != 200) {
				Plog.i("SecurityProtectProcessor", "DeviceBindVerifyCode sendHttpData retHttp not 200");
				result = 602;
			} else {
				result = handleDeviceBindResp(retData, retHttpCode.get());
			}
		}
		return result;
	}

	@Override
	public int requestAuthorizationVerifyCode(AccInfoObject accInfo) {
		int result;

		byte[] requestData = null;
		try {
			// Building exceptions are logged and swallowed; requestData stays null and the method
			// returns 601.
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
				// A decode failure also gives 601, the same code as a build failure above, so the
				// caller cannot tell the two apart.
				result = handleAuthorizationVerifyCodeResp(retData);
			}
		}

		return result;
	}

}
