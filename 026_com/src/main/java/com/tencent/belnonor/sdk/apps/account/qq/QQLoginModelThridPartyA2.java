/*
 * Logs in with an account identifier and a hex A2 ticket, or checks a password, through one
 * blocking HTTP round trip per call. Each request is built as an encrypted UniPacket for servant
 * "norvano" and posted to ConfigDao's WUP server URL. The reply is decoded, and its loginkey is
 * kept in loginKey. login and loginByA2 go through doVerifyAccount and, on result 0 or 1003, write
 * account type 8, the account and the key into the shared IAccountInfo. inputPimPassword follows
 * the same send and decode path with a CheckPimPwd request, and most other interface methods
 * return fixed null, 0 or false.
 */
package com.tencent.belnonor.sdk.apps.account.qq;

import NORVANO.CheckPimPwdReq;
import NORVANO.CheckPimPwdResp;
import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.HexUtil;
import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.Md5Util;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.WupUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.belnonor.sdk.wup.servant.ServantProxyBase;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 第三方授权登陆
 * 
 */
public class QQLoginModelThridPartyA2 extends ServantProxyBase implements ILoginModel {

	/**
	 * 记录登陆key
	 */
	protected String loginKey = "";
	
	/**
	 * Set to true by stop, cleared at the start of every doVerifyAccount, and reported by
	 * isUserStopped.
	 */
	private boolean userStopped = false;
	
	private final static String TAG = "QQLoginModelA2";
	
	/**
	 * The a2 text is turned into raw bytes with HexUtil before it goes into the request. appid is
	 * sent as thirdPartyA2AppId, so 0 is sent for login and verifyAccount.
	 */
	private byte[] constructAuthData(int iAccountType, String qqNumber, String lc, String imei, String a2, int appid) {
		SyncLoginReq req = new SyncLoginReq();
		req.accountType = iAccountType;
		req.account = qqNumber;
		req.lc = lc;
		req.imei = imei;
		req.a2 = HexUtil.hexStr2Bytes(a2);
		req.thirdPartyA2AppId = appid;
		UniPacket packet = this.getUniPacket("norvano", "SyncLogin", req);
		return WupUtils.encrypt(packet.encode());
	}
	
	/**
	 * Only the MD5 digest of pwd is sent: the hex digest string is converted back to raw bytes for
	 * md5pimpwd.
	 */
	private byte[] constructPimPwd(String qqnumber, String lc, String imei, String pwd) {
		CheckPimPwdReq req = new CheckPimPwdReq();
		req.account = qqnumber;
		req.lc = lc;
		req.imei = imei;
		String md5 = BelnoNorUtils.getMD5(pwd);
		req.md5pimpwd = Md5Util.hexToBytes(md5);
		UniPacket packet = this.getUniPacket("norvano", "CheckPimPwd", req);
		return WupUtils.encrypt(packet.encode());
	}
	
	public static ILoginModel getInstance(Context c) {
		return new QQLoginModelThridPartyA2(c);
	}
	
	public QQLoginModelThridPartyA2(Context c) {
	}
	
	@Override
	public void addSavedAccount(String[] accounts, String[] pwds, int size) {
		
	}
	
	public String getDefaultAccount() {
		return null;
	}
	
	public String getDefaultPWD() {
		return null;
	}
	
	/**
	 * @return 获取登陆KEY，是协议交互关键内容，请不要改变其内容
	 */
	public String getLoginKey() {
		return this.loginKey;
	}
	
	public int getSavedAccount(String[] accounts, String[] pwds, int size) {
		return 0;
	}
	
	public boolean getSavedLoginPWDFlag() {
		return false;
	}
	
	public String getVerifyImageURL() {
		return null;
	}
	
	/**
	 * Returns -100 when the packet can't be decoded or carries no CheckPimPwdResp. Otherwise it
	 * stores the returned loginkey both here and in the shared account info, then returns the
	 * server result unchanged.
	 */
	private int handleCheckPimResp(byte[] data) {
		UniPacket packet =WupUtils.decodePacket(data);
		if (null == packet) {
			return -100;
		}
		CheckPimPwdResp resp = null;
		try {
			resp = (CheckPimPwdResp) packet.getByClass(this.responeName, new CheckPimPwdResp());
		} catch (Exception e) {
			Plog.e(TAG, "handleResp(), " + e.toString());
		}
		if (null == resp) {
			Plog.e(TAG, "handleCheckPimResp resp == null");
			return -100;
		}
		
		this.loginKey = resp.loginkey;
		
		AccountInfoFactory.getAccountInfo().setLoginKey(resp.loginkey);
		
		return resp.result;
	}
	
	public int inputPimPassword(String qqnumber, String pwd) {
		byte[] requestData = constructPimPwd(qqnumber, BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(),pwd);
		// A null request gives 201; a failed HTTP exchange keeps the default -100.
		if (null == requestData) {
			Plog.e(TAG, "constructAuthData null == reqData");
			return 201;
		}
		
		int errorCode = -100;
		byte[] recv = null;
		AtomicInteger httpResult = new AtomicInteger();
		recv = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(), httpResult);
		if (httpResult.get() == HttpURLConnection.HTTP_OK && recv != null) {
			errorCode = handleCheckPimResp(recv);
		} else {
			Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
		}
		return errorCode;
	}
	
	public int inputVerifyCode(String qqNumber, String verifyCode) {
		return 0;
	}
	
	/**
	 * @return <code>true</code>，表示用户中断<code>false</code>，为用户没有输入
	 */
	public boolean isUserStopped() {
		return userStopped;
	}
	
	/**
	 * 登陆QQ PIM，使用同步Jce协议，优势在于同步使用不需要调用stop
	 * @param qqNumber QQ号码（以Long型字符创）
	 * @param vkey A2票据（十六进制字符串）
	 * @return 详细错误码，参见ILoginModel
	 * @see {@link ILoginModel}
	 */
	public int login(String qqNumber, String vkey) {
		int nResult = doVerifyAccount(qqNumber, vkey, 0);
		Plog.i(TAG, "doVerifyAccount " + nResult);
		// Both 0 and 1003 count as outcomes after which the account is recorded, with type 8 even
		// though the request itself carries type 9.
		if (nResult == 0 || 1003 == nResult) {
			IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			accountInfo.setAccountType(8);
			accountInfo.setAccount(qqNumber);
			String loginKey = getLoginKey();
			// A successful response can still carry a null loginkey; the check keeps that from
			// overwriting a key already stored in the account info.
			if( loginKey != null) {
				accountInfo.setLoginKey(loginKey);
			}
		}
		return nResult;
	}
	
	/**
	 * 根据Qquid和A2票据登录
	 * @param qquid 返回数据中的quid
	 * @param a2 返回数据中的a2
	 * @param appid 业务ID
	 * @Return 详细错误码，参见ILoginModel
	 * @see {@link ILoginModel}
	 */
	public int loginByA2(String qquid, String a2, int appid) {
		// Same as login except that the caller's appid reaches the request and qquid is stored as
		// the account.
		int nResult = doVerifyAccount(qquid, a2, appid);
		Plog.i(TAG, "doVerifyAccount " + nResult);
		if (nResult == 0 || 1003 == nResult) {
			IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			accountInfo.setAccountType(8);
			accountInfo.setAccount(qquid);
			String loginKey = getLoginKey();
			if( loginKey != null) {
				accountInfo.setLoginKey(loginKey);
			}
		}
		return nResult;
	}
	
	public void setDefaultAccount(String qqNumber) {
	} 
	
	public void setDefaultPWD(String pimPwd) {
	}
	
    public void setSavedLoginPWDFlag(boolean bStore) {
    }
    
    /** 
     * 异步请求，中断输入密码请求
     */
	public void stop() {
		this.userStopped = true;
	}
	
	/**
	 * On a missing response the local loginKey is set to null. If the HTTP layer flagged a refused
	 * connection, the flag is reset and -999 is returned, so a later failure is not reported as
	 * refused too. The server result is returned raw, without mapping.
	 */
	private int handleResp(byte[] data) {
		UniPacket packet =WupUtils.decodePacket(data);
		if (null == packet) {
			return -100;
		}
		SyncLoginResp resp = null;
		try {
			resp = (SyncLoginResp) packet.getByClass(this.responeName, new SyncLoginResp());
		} catch (Exception e) {
			Plog.e(TAG, "handleResp(), " + e.toString());
		}
		if (null == resp) {
			this.loginKey = null;
			Plog.e(TAG, "handleResp resp == null");
			if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
				Plog.e(TAG, "isNetworkConnectRefuse is true");
				BelnoNorHttpUtil.setNetworkConnectRefuse(false);
				return -999;
			}
			return -100;
		} 
		
		this.loginKey = resp.loginkey;
		
		return resp.result;
	}

	/**
	 * 验证QQ PIM账户是否正确，使用同步Jce协议，优势在于同步使用不需要调用stop
	 * @param qqNumber QQ号码（以Long型字符创）
	 * @param a2 需要登陆的A2字串（十六进制字符串）
	 * @return 详细错误码，参见ILoginModel
	 * @see {@link ILoginModel}
	 */
	public int verifyAccount(String qqNumber, String a2) {
		return doVerifyAccount(qqNumber, a2, 0);
	}
	
	private int doVerifyAccount(String qqNumber, String a2, int appid) {
		this.userStopped = false;
		
		// Account type 9 is fixed for this request.
		byte[] requestData = constructAuthData(9, qqNumber, BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), a2, appid);
		if (null == requestData) {
			Plog.e(TAG, "constructAuthData null == reqData");
			return 201;
		}
		
		int errorCode = -100;
		byte[] recv = null;
		AtomicInteger httpResult = new AtomicInteger();
		recv = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(), httpResult);
		// Both a 200 status and a non-null body are required; otherwise errorCode stays -100.
		if (httpResult.get() == HttpURLConnection.HTTP_OK && recv != null) {
			errorCode = handleResp(recv);
		} else {
			Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
		}
		return errorCode;
	}
}
