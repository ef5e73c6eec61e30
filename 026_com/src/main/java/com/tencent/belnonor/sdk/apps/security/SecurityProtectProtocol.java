/*
 * Carries out the phone-based account security protocol: getting a verify code for a mobile
 * number, binding, unbinding, changing the security level and querying the current settings. Each
 * public method builds an encrypted JCE UniPacket for servant norvano, posts it to the WUP server
 * URL from ConfigDao and decodes the reply. Bind, unbind and level change share one request
 * builder and one reply handler and differ only in the action value they pass. Results are 400
 * when building throws or yields null, 602 for any non-200 HTTP status, 601 when the reply cannot
 * be decoded, and otherwise the server's result.
 */
package com.tencent.belnonor.sdk.apps.security;

import NORVANO.AccInfo;
import NORVANO.AccSecurityMdfReq;
import NORVANO.AccSecurityMdfResp;
import NORVANO.AccSecurityQueryReq;
import NORVANO.AccSecurityQueryResp;
import NORVANO.VerifyCodeReq;
import NORVANO.VerifyCodeResp;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.object.AccSecurityQueryRespObject;
import com.tencent.belnonor.sdk.object.AccSecurityReq;
import com.tencent.belnonor.sdk.utils.DeviceInfoUtil;
import com.tencent.belnonor.sdk.utils.WupUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 帐号安全保护（手机密保）协议  
 *
 */
public class SecurityProtectProtocol {

	/** 解析获取验证码请求返回数据
	 * @param responseData 服务器返回数据
	 * @return 结果码，解析失败时为601
	 */
	private int parseVerifyCodeResp(byte[] responseData) {
		int resultCode;
		// A null decode maps to 601; unlike handleAccSecurityMdfResp, nothing is logged here.
		VerifyCodeResp verifyCodeResp = (VerifyCodeResp) WupUtils.getResponse(responseData, new VerifyCodeResp());
		if(verifyCodeResp == null) {
			resultCode = 601;
		}  else {
			resultCode = verifyCodeResp.result;
		} 
		return resultCode;
	}
	
	/** 返回获取验证码的JCE请求数据
	 * @param accInfo 帐号信息
	 * @param phoneNo 接收验证码的手机号
	 */
	private byte[] buildVerifyCodeRequest(AccInfoObject accInfo, String phoneNo) {
		byte[] requestData = null;
		AccInfo accInfoObj = new AccInfo(accInfo.getAccType(), accInfo.getLoginedAccount(),
				accInfo.getLoginKey(), accInfo.getLcString(), DeviceInfoUtil.getDeviceId());

		VerifyCodeReq request = new VerifyCodeReq();
		request.userInfo = accInfoObj;
		// phoneNo is copied without a check. fun 1 with a mobile separates this from the
		// processors' authorization verify code, which sends fun 2.
		request.mobile = phoneNo;
		request.fun = 1;
		
		UniPacket uniPacket = new UniPacket();
		uniPacket.setEncodeName("UTF-8");
		uniPacket.setRequestId(1);
		uniPacket.setServantName("norvano");
		uniPacket.setFuncName("getVerifyCode");
		uniPacket.put("req", request);

		requestData = WupUtils.encrypt(uniPacket.encode());

		return requestData;
	}
	
	/** 解析修改密保请求返回数据
	 * @param requestData 服务器返回数据
	 * @return 结果码，解析失败时为601
	 */
	private int handleAccSecurityMdfResp(byte[] requestData) {
		int resultCode;
		// A null decode gives 601; otherwise the server result is logged and returned unchanged
		// for all three actions.
		AccSecurityMdfResp accountSecurityResp = (AccSecurityMdfResp) WupUtils.getResponse(requestData, new AccSecurityMdfResp());
		if(accountSecurityResp == null) {
			resultCode = 601;
		}  else {
			resultCode = accountSecurityResp.result;
			Plog.i(SecurityProtectProtocol.class.getSimpleName(), "handleCheckLoginStateResp result="
					+ resultCode);
		} 
		return resultCode;
	}
	
	/** 返回修改密保的JCE格式数据
	 * @param accInfo 帐号信息
	 * @param accountSecurityReq 密保请求参数
	 * @param type 1:帐号绑定，2:帐号解绑，3:帐号密保设置修改
	 */
	private byte[] buildAccSecurityMdfRequest(AccInfoObject accInfo, AccSecurityReq accountSecurityReq, int type) {
		byte[] requestData = null;
	 
		AccSecurityMdfReq request = new AccSecurityMdfReq();
		request.userInfo = new AccInfo(accInfo.getAccType(), accInfo.getLoginedAccount(),
				accInfo.getLoginKey(), accInfo.getLcString(), DeviceInfoUtil.getDeviceId());
		// action is taken from the type argument and not from accountSecurityReq.optype, and the
		// two values are read independently.
		request.action = type;
		// bindMobile and verifyCode are copied for every action, including unbind and level
		// change.
		request.bindMobile = accountSecurityReq.bindMobile;
		 
		request.verifyCode = accountSecurityReq.verifyCode;
		// backupMobile is copied only when it is non-null; otherwise the field stays as the new
		// AccSecurityMdfReq holds it.
		if(accountSecurityReq.backupMobile != null) {
			request.backupMobile = accountSecurityReq.backupMobile;
		}
		// Whether secLevel is sent depends on the request's optype and not on type. optype 2
		// leaves it unset whatever the action is, while optype 1 or 3 copies it.
		if(accountSecurityReq.optype != 2) {
			request.secLevel = accountSecurityReq.secLevel;
		}
		
		UniPacket uniPacket = new UniPacket();
		uniPacket.setEncodeName("UTF-8");
		uniPacket.setRequestId(1);
		uniPacket.setServantName("norvano");
		uniPacket.setFuncName("accSecurityMdf");
		uniPacket.put("req", request);

		requestData = WupUtils.encrypt(uniPacket.encode());

		return requestData;
	}
	
	/**
	 * The query request carries only the account block, with no other parameters, and is sent to
	 * function accSecurityQuery.
	 */
	private byte[] buildAccSecurityQueryRequest(AccInfoObject accInfo) {
		byte[] requestData = null;
		AccInfo accInfoObj = new AccInfo(accInfo.getAccType(), accInfo.getLoginedAccount(),
				accInfo.getLoginKey(), accInfo.getLcString(), DeviceInfoUtil.getDeviceId());

		AccSecurityQueryReq request = new AccSecurityQueryReq();
		request.userInfo = accInfoObj;
		
		UniPacket uniPacket = new UniPacket();
		uniPacket.setEncodeName("UTF-8");
		uniPacket.setRequestId(1);
		uniPacket.setServantName("norvano");
		uniPacket.setFuncName("accSecurityQuery");
		uniPacket.put("req", request);

		requestData = WupUtils.encrypt(uniPacket.encode());

		return requestData;
	}
	
	/** 解析获取密保参数返回的JCE数据
	 * @param responseData 服务器返回数据
	 * @return 查询结果，解析失败时结果码为601
	 */
	private AccSecurityQueryRespObject parseAccSecurityQueryResp(byte[] responseData) {
		// A new result object is returned in both branches. On a decode failure only result type
		// 601 is set, and phone, level and backup mobile keep the object's defaults.
		AccSecurityQueryRespObject accountSecurityQueryResp = new AccSecurityQueryRespObject();
		AccSecurityQueryResp serverAccountSecurityQueryResp = (AccSecurityQueryResp) WupUtils.getResponse(responseData, new AccSecurityQueryResp());
		if(serverAccountSecurityQueryResp == null) {
			accountSecurityQueryResp.setResultType(601);
		}  else {
			accountSecurityQueryResp.setResultType(serverAccountSecurityQueryResp.result);
			accountSecurityQueryResp.setBindPhone(serverAccountSecurityQueryResp.bindMobile);
			accountSecurityQueryResp.setSecurityLevel(serverAccountSecurityQueryResp.secLevel);
			accountSecurityQueryResp.setBackupMobile(serverAccountSecurityQueryResp.backupMobile);
		} 
		return accountSecurityQueryResp;
	}

	/**
	 * 帐号绑定，实现了修改密保的JCE协议
	 * @param accInfo 帐号信息
	 * @param accountBindReq 请求数据
	 * @return 结果码
	 */
	public int bindAccountSecurity(AccInfoObject accInfo, AccSecurityReq accountBindReq) {
		byte[] requestData = null;
		try {
			// Building errors are logged and swallowed, so a null requestData then returns 400,
			// where the processors' own builders return 601.
			requestData = buildAccSecurityMdfRequest(accInfo, accountBindReq, 1);
		} catch (Exception e) {
			Plog.i(SecurityProtectProtocol.class.getSimpleName(), "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
		}
		if (requestData == null) {
			return 400;
		}
		
		AtomicInteger retHttpCode = new AtomicInteger();
		byte[] retData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(),
				retHttpCode);
		
		// A non-200 status returns 602 without reading retData.
		if (retHttpCode.get() != 200) {
			return 602;
		} 
		// Returns 601 when decoding fails, otherwise the server's result.
		return handleAccSecurityMdfResp(retData);
	}

	/**
	 * 获取验证码
	 * @param accInfo 帐号信息
	 * @param phoneNo 接收验证码的手机号
	 * @return 结果码
	 */
	public int requestVerifyCode(AccInfoObject accInfo, String phoneNo) {
		byte[] requestData = null;
		try {
			// An exception here also leaves requestData null and returns 400.
			requestData = buildVerifyCodeRequest(accInfo, phoneNo);
		} catch (Exception e) {
			Plog.i(SecurityProtectProtocol.class.getSimpleName(), "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
		}
		if (requestData == null) {
			return 400;
		}
		
		AtomicInteger retHttpCode = new AtomicInteger();
		byte[] retData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(),
				retHttpCode);
		
		if (retHttpCode.get() != 200) {
			return 602;
		} 
		return parseVerifyCodeResp(retData);
	}

	/**
	 * 查询
	 * @param accInfo 帐号信息
	 * @return 查询结果
	 */
	public AccSecurityQueryRespObject querySecurity(AccInfoObject accInfo) {
		// Failures are reported through the result type of this object, never as null or as a
		// thrown exception.
		AccSecurityQueryRespObject resultRet = new AccSecurityQueryRespObject();
		byte[] requestData = null;
		try {
			requestData = buildAccSecurityQueryRequest(accInfo);
		} catch (Exception e) {
			Plog.i(SecurityProtectProtocol.class.getSimpleName(), "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
		}
		if (requestData == null) {
			resultRet.setResultType(400);
			return resultRet;
		}
		
		AtomicInteger retHttpCode = new AtomicInteger();
		byte[] retData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(),
				retHttpCode);
		
		if (retHttpCode.get() != 200) {
			resultRet.setResultType(602);
			return resultRet;
		} 

		
		// A successful post returns the new object built by parseAccSecurityQueryResp; resultRet
		// is used only on the 400 and 602 paths.
		return parseAccSecurityQueryResp(retData);
	}

	/**
	 * 解绑
	 * @param accInfo 帐号信息
	 * @param accountUnbindReq 请求数据
	 * @return 结果码
	 */
	public int unbindAccountSecurity(AccInfoObject accInfo, AccSecurityReq accountUnbindReq) {
		byte[] requestData = null;
		try {
			// Sends action 2; whether secLevel is included still depends on
			// accountUnbindReq.optype.
			requestData = buildAccSecurityMdfRequest(accInfo, accountUnbindReq, 2);
		} catch (Exception e) {
			Plog.i(SecurityProtectProtocol.class.getSimpleName(), "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
		}
		if (requestData == null) {
			return 400;
		}
		
		AtomicInteger retHttpCode = new AtomicInteger();
		byte[] retData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(),
				retHttpCode);
		
		if (retHttpCode.get() != 200) {
			return 602;
		} 
		
		return handleAccSecurityMdfResp(retData);
	}

	/**
	 * 修改
	 * @param accInfo 帐号信息
	 * @param accountMdfLevelReq 请求数据
	 * @return 结果码
	 */
	public int modifySecurityLevel(AccInfoObject accInfo, AccSecurityReq accountMdfLevelReq) {
		byte[] requestData = null;
		try {
			// Sends action 3; secLevel goes out only when accountMdfLevelReq.optype is not 2.
			requestData = buildAccSecurityMdfRequest(accInfo, accountMdfLevelReq, 3);
		} catch (Exception e) {
			Plog.i(SecurityProtectProtocol.class.getSimpleName(), "checkLoginState constructCheckLoginStateData exception e=" + e.toString());
		}
		if (requestData == null) {
			return 400;
		}
		
		AtomicInteger retHttpCode = new AtomicInteger();
		byte[] retData = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(),
				retHttpCode);
		
		if (retHttpCode.get() != 200) {
			return 602;
		} 
		
		return handleAccSecurityMdfResp(retData);
	}
 
}
