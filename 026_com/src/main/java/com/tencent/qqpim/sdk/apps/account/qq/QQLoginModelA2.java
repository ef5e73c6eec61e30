/*
 * Logs an account in by sending a SyncLogin request that carries base64-decoded credential bytes
 * to the WUP server, and turns the reply into an int result. Both login and verifyAccount go
 * through doVerifyAccount, which builds and encodes the request, posts it over HTTP, and passes a
 * status-200 reply to handleResp. handleResp stores the returned key in loginKey, which login then
 * copies into the shared account info. stop sets a volatile flag that is read after the HTTP call
 * returns, so a stopped attempt reports -1000 whatever the reply was.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.protocol.wup.WupLoginModelBase;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.WupPacketCodec;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class QQLoginModelA2 extends WupLoginModelBase implements ILoginModel {
	private static final String TAG = "QQLoginModelA2";

	protected String loginKey = "";
	
	private volatile boolean userStopped = false; //表示用户是否停止本次验证过程
	
	public QQLoginModelA2(Context ctx){
	}
	/**
	 * Fills the request fields, base64-decodes the credential string into the a2 bytes, and builds
	 * a packet for servant "norvano", function "SyncLogin". It returns whatever
	 * WupPacketCodec.encode returns, and doVerifyAccount treats a null as 201.
	 */
	private byte[] constructAuthData(int accountType,String qqNumber,String lcString,String mIMEI, String loginA2){
		SyncLoginReq reqObj = new SyncLoginReq();
		
		reqObj.accountType = accountType;
		reqObj.account = qqNumber;
		reqObj.lc = lcString;
		reqObj.imei = mIMEI;
		
		reqObj.a2 = BelnoNorUtils.getBytesFromBase64Str(loginA2);
		
	 	byte[] reqData = getUniPacket("norvano", "SyncLogin", reqObj).encode();
	 	
	 	return WupPacketCodec.encode(reqData);
	}
	private int doVerifyAccount(String qqNumber,String loginA2){		
		userStopped = false; //重置用户停止标志位
		int result = 201;
		// The request is sent with account type 5, and the credential argument is taken as base64
		// A2 data.
		byte[] reqData = constructAuthData(5, qqNumber,BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), loginA2);
		if(null != reqData) {
			AtomicInteger nHttpStatusCode = new AtomicInteger();
			byte[] respData = BelnoNorHttpUtil.sendHttpData(reqData,	ConfigDao.getPOST_URL_WUP_SERVER(), nHttpStatusCode);
			// The flag is checked only after the blocking send returns. A stop() from another
			// thread during the send therefore discards even a good 200 reply.
			if (userStopped) {
				result = -1000;
			} else if (nHttpStatusCode.get() == 200 && null != respData) {
				result = handleResp(respData);
			} else {
				// A non-200 status or a null body both give -100.
				result = -100;
				Plog.e(TAG,"BelnoNorHttpUtil.sendHttpData recv err");
			}
		} else {
			result = 201;
			Plog.e(TAG,"constructAuthData null == reqData");
		}			
		return result;
	}
	public static ILoginModel getInstance(Context ctx) {
		return new QQLoginModelA2(ctx);
	}
	private int handleResp(byte[] respEncData){		
		UniPacket respDecData = WupPacketCodec.decode(respEncData);
		SyncLoginResp resp = null;
		int result = -100;
		if(null == respDecData) {
			return result;
		}
		try {
			// responeName comes from WupLoginModelBase. If getByClass throws, the exception is
			// logged and resp stays null.
			resp = (SyncLoginResp) respDecData.getByClass(responeName, new SyncLoginResp());
		} catch (Exception e) {
			Plog.e(TAG,"handleResp(), "+e.toString());
		}
		if(resp == null) {			
			// Clearing the key means getLoginKey returns null after a failed parse, so login skips
			// setLoginKey.
			loginKey = null;
			Plog.e(TAG,"handleResp resp == null");
			// A refused-connection flag set by the HTTP utility is reset here so it cannot affect
			// a later call. The result becomes -999, otherwise it stays -100.
			if(BelnoNorHttpUtil.isNetworkConnectRefuse()){
				Plog.e(TAG,"isNetworkConnectRefuse is true");
				BelnoNorHttpUtil.setNetworkConnectRefuse(false);
				result = -999;
			}
		} else {
			loginKey = resp.loginkey;
			// The server's code is returned raw, without any mapping.
			result = resp.result;
		}
		return result;
	}
	@Override
	public void addSavedAccount(String[] qqNumbers, String[] qqPasswords,int qqAccoutType) {
		
	}

	@Override
	public String getDefaultAccount() {
		
		return null;
	}

	@Override
	public String getDefaultPWD() {
		
		return null;
	}

	@Override
	public int getSavedAccount(String[] qqNumbers, String[] qqPasswords,int vecSize) {
		
		return 0;
	}

	@Override
	public boolean getSavedLoginPWDFlag() {
		
		return false;
	}

	@Override
	public int login(String qqNumber, String qqLoginPwd) {
		int result = (int)doVerifyAccount(qqNumber, qqLoginPwd);
		Plog.i(TAG, "doVerifyAccount "+ result);
		// Only results 0 and 1003 touch the shared account info, writing account type 6, the
		// number and the key when it is non-null.
		if((0 == result) || (1003 == result)){
			IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			accountInfo.setAccountType(6);
			accountInfo.setAccount(qqNumber);
			String loginKey = getLoginKey();
			if(null != loginKey)
				accountInfo.setLoginKey(loginKey);
		}
		return result;
	}

	@Override
	public void setDefaultAccount(String qqNumber) {
	
	}

	@Override
	public void setDefaultPWD(String qqLoginPwd) {
		
	}

	@Override
	public void setSavedLoginPWDFlag(boolean flag) {
		
	}

	@Override
	public void stop() {
		userStopped = true;
	}

	@Override
	public int verifyAccount(String qqNumber, String qqLoginPwd) {
		return doVerifyAccount(qqNumber, qqLoginPwd);
	}
	public String getLoginKey(){
		return loginKey;
	}
	
	@Override
	public String getVerifyImageURL(){
		return null;
	}
	
	@Override
	public int inputVerifyCode(String qqNo, String code){
		return 0;
	}
	
	@Override
	public int inputPimPassword(String qqNo, String pwd){
		return 0;
	}

	@Override
	public boolean isUserStopped() {
		return userStopped;
	}
}
