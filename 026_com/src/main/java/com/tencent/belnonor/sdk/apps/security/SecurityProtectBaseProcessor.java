/*
 * Holds the device authorization request builders and reply decoders that subclasses call around
 * their own HTTP post. Each builder wraps the account fields and the device id in a JCE AccInfo.
 * It puts the request under the key "req" in a UniPacket for servant norvano, then encrypts the
 * encoded bytes. Each handler turns the decoded reply back into an int result code.
 */
package com.tencent.belnonor.sdk.apps.security;

import NORVANO.AccInfo;
import NORVANO.DeviceBindReq;
import NORVANO.DeviceBindResp;
import NORVANO.VerifyCodeReq;
import NORVANO.VerifyCodeResp;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.accesslayer.def.AccInfoObject;
import com.tencent.belnonor.sdk.utils.DeviceInfoUtil;
import com.tencent.belnonor.sdk.utils.WupUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 帐号安全保护接口实现类的基类，负责构造JCE请求数据并解析返回数据
 */
public class SecurityProtectBaseProcessor {
	
	/** 处理设备授权验证码请求返回数据
	 * @param responseData 服务器返回数据
	 * @return 结果码，解析失败时为601
	 */
	protected int handleAuthorizationVerifyCodeResp(byte[] responseData) {
		int resultCode;
		// A null from WupUtils.getResponse maps to 601; otherwise the server's result field is
		// returned as it is.
		VerifyCodeResp verifyCodeResp = (VerifyCodeResp) WupUtils.getResponse(responseData, new VerifyCodeResp());
		if(verifyCodeResp == null) {
			resultCode = 601;
		}  else {
			resultCode = verifyCodeResp.result;
			Plog.i("SecurityProtectBaseProcessor", "handleAuthorizationVerifyCodeResp result="
					+ resultCode);
		} 
		return resultCode;
	}
	
	/** 处理设备绑定请求返回数据，status不是200时直接返回status
	 * @param requestData 服务器返回数据
	 * @param status HTTP状态码
	 * @return 结果码
	 */
	protected int handleDeviceBindResp(byte[] requestData, int status) {
		int resultCode;
		
		// With status 200 the reply is decoded, and a null decode gives -4, not the 601 the
		// verify-code handler uses. Any other status is returned unchanged, so 404 comes back as
		// 404.
		if(status == 200) {
			DeviceBindResp deviceBindResp = (DeviceBindResp) WupUtils.getResponse(requestData, new DeviceBindResp());
			if(deviceBindResp == null) {
				resultCode = -4;
				Plog.i("SecurityProtectBaseProcessor", "handleVerifyCodeResp deviceBindResp = null");
			} else {
				resultCode = deviceBindResp.result;
			} 
		} else {
			resultCode = status;
		} 
 
		return resultCode;
	}
	
	
	/** 返回设备授权验证码的JCE请求数据
	 * @param accInfoObject 帐号信息
	 */
	protected byte[] buildVerifyCodeRequest(AccInfoObject accInfoObject) {
		byte[] requestData = null;
		AccInfo accInfo = new AccInfo(accInfoObject.getAccType(), accInfoObject.getLoginedAccount(),
				accInfoObject.getLoginKey(), accInfoObject.getLcString(), DeviceInfoUtil.getDeviceId());

		VerifyCodeReq request = new VerifyCodeReq();
		request.userInfo = accInfo;
		// fun is 2 here and no mobile is set. SecurityProtectProtocol sends fun 1 with a mobile
		// number when it asks for a phone verify code.
		request.fun = 2;

		UniPacket uniPacket = new UniPacket();
		uniPacket.setEncodeName("UTF-8");
		uniPacket.setRequestId(1);
		uniPacket.setServantName("norvano");
		uniPacket.setFuncName("getVerifyCode");
		uniPacket.put("req", request);

		// The request is encoded as UTF-8 JCE under servant norvano, then encrypted. The server's
		// reply must be read back through WupUtils.getResponse.
		requestData = WupUtils.encrypt(uniPacket.encode());

		return requestData;
	}
	
	/**
	 * Builds the device bind request, which is the same account block as the verify-code request
	 * plus the user's code, sent to function deviceBind.
	 */
	protected byte[] buildDeviceBindRequest(AccInfoObject accInfoObject, String code) {
		byte[] requestData = null;

		DeviceBindReq deviceBindReq = new DeviceBindReq();
		deviceBindReq.userInfo = new AccInfo(accInfoObject.getAccType(), accInfoObject.getLoginedAccount(),
				accInfoObject.getLoginKey(), accInfoObject.getLcString(), DeviceInfoUtil.getDeviceId());
		// The code is copied without any check.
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
	
 
}
