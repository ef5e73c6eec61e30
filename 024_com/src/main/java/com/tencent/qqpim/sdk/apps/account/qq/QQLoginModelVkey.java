/*
 * Authenticates a QQ account against the WUP server with a vkey, a picture verification code or a
 * PIM password, behind the ILoginModel contract. Each entry point builds a JCE request (SyncLogin
 * or CheckPimPwd) carrying the device's lc string and IMEI, wraps it, posts it over HTTP and turns
 * the reply into an int result code. Decoded SyncLogin replies leave the login key, verification
 * image URL and sid in instance fields. So a verification code must go through inputVerifyCode on
 * the same instance that made the preceding login or verifyAccount call. login and inputVerifyCode
 * also copy the account name, type and key into the shared account info object when the result is
 * 0 or 102.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.CheckPimPwdReq;
import NORVANO.CheckPimPwdResp;
import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.wup.UniRequestBuilder;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.EncodeUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * VKEY鉴权实现
 * 
 */
public class QQLoginModelVkey extends UniRequestBuilder implements ILoginModel {
	private static final String TAG = "QQLoginModelVkey";

	/**
	 * Holds the key from the last decoded reply. It starts empty and is set to null when a
	 * SyncLogin reply cannot be decoded. A PIM check replaces it only on result 0.
	 */
	protected String loginKey = "";
	
	/**
	 * Picture URL from the last decoded SyncLogin reply; it is null until one arrives.
	 */
	private String verifyCodeImageUrl;

	// 随登录提供
	private String sid;

	/**
	 * The context is not used. getInstance builds a new object on each call, so login state is
	 * never shared between instances.
	 */
	public QQLoginModelVkey(Context context) {
		super();
	}

	private byte[] constructAuthData(int accountType, String username, String lc,
			String imei, String authStr, boolean bUseSID) {
		SyncLoginReq loginData = new SyncLoginReq();
		loginData.accountType  = accountType;
		loginData.account = username;
		loginData.lc = lc;
		loginData.imei = imei;
		// With bUseSID, the request carries the typed verification code plus the sid saved from
		// the previous reply, and no vkey. Otherwise the auth string goes as UTF-8 bytes in vkey
		// and no sid is sent.
		if(bUseSID){
			loginData.verifycode = authStr;
			loginData.sid = sid;
		}else {
			try {
				// If encoding fails, vkey stays unset and the failure is only logged, so the
				// request is still built and sent.
				loginData.vkey = authStr.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				Plog.e(TAG, e.toString());
			}
		}

		UniPacket up = getUniPacket("norvano", "SyncLogin", loginData);
		return WupPacketUtil.wrapRequest(up.encode());
	}

	private byte[] constructPimPwd(String username, String lc, String imei, String pimPwd) {
		CheckPimPwdReq checkPimPwdReq = new CheckPimPwdReq();
		checkPimPwdReq.account = username;
		checkPimPwdReq.lc = lc;
		checkPimPwdReq.imei = imei;
		// The PIM password is not sent as typed: its MD5 digest, encoded by EncodeUtil, goes into
		// md5pimpwd.
		checkPimPwdReq.md5pimpwd = EncodeUtil.encodeBytes(BelnoNorUtils.getMD5(pimPwd));

		UniPacket up = getUniPacket("norvano", "CheckPimPwd", checkPimPwdReq);
		return WupPacketUtil.wrapRequest(up.encode());
	}

	private int doVerifyAccount(String username, String authStr, boolean bUseSID) {
		// 填充登录包
		byte[] loginData = constructAuthData(6,
				username,
				BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), authStr,
				bUseSID);

		// Returns 201 before any network traffic if packing produced nothing.
		if (null == loginData) {
			Plog.e(TAG, "constructAuthData null == reqData");
			return 201;
		}

		// 发包，收包
		AtomicInteger status = new AtomicInteger();
		byte[] lgDataResp = BelnoNorHttpUtil.sendHttpData(loginData, ConfigDao.getPOST_URL_WUP_SERVER(),
				status);
		// Requires both a 200 status, filled in by sendHttpData, and a non-null body. Any other
		// combination yields -100 without parsing.
		if (status.get() == HttpURLConnection.HTTP_OK && null != lgDataResp) {
			return handleLoginResp(lgDataResp);
		} else {
			Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
			return -100;
		}
	}

	private int handleCheckPimResp(byte[] lgDataResp) {
		UniPacket up = WupPacketUtil.unwrapResponse(lgDataResp);

		if (null == up) {
			return -100;
		} else {
			CheckPimPwdResp loginResp = null;
			try {
				// A decoding exception is logged and then handled the same way as a missing reply.
				loginResp = up.getByClass(responeName,
						new CheckPimPwdResp());
			} catch (Exception e) {
				Plog.e(TAG, "handleResp(), " + e.toString());
			}

			if (null == loginResp) {
				Plog.e(TAG, "handleCheckPimResp resp == null");

				return -100;
			} else {
				// Only a zero result stores the key, both here and in the shared account info.
				// Other results leave loginKey as it was.
				if (0 == loginResp.result) {
					loginKey = loginResp.loginkey;
					IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			        accountInfo.setLoginKey(loginResp.loginkey);
				}
				return loginResp.result;
			}
		}

	}

	private int handleLoginResp(byte[] lgDataResp) {
		UniPacket up = WupPacketUtil.unwrapResponse(lgDataResp);

		if (null == up) {
			return -100;
		} else {
			SyncLoginResp loginResp = null;
			try {
				loginResp = up.getByClass(responeName,
						new SyncLoginResp());
			} catch (Exception e) {
				Plog.e(TAG, "handleResp(), " + e.toString());
			}

			// Clearing loginKey makes getLoginKey reflect the failure. If the HTTP helper had
			// flagged a refused connection, the flag is reset so that -999 is reported only once.
			if (null == loginResp) {
				loginKey = null;
				Plog.e(TAG, "handleResp resp == null");
				if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
					Plog.e(TAG, "isNetworkConnectRefuse is true");
					BelnoNorHttpUtil.setNetworkConnectRefuse(false);
					return -999;
				} else {
					return -100;
				}
			} else {
				// All three fields are overwritten even when the result is nonzero. This makes the
				// picurl and sid of such a reply available to getVerifyImageURL and
				// inputVerifyCode.
				loginKey = loginResp.loginkey;
				verifyCodeImageUrl = loginResp.picurl;
				sid = loginResp.sid;
				return loginResp.result;
			}
		}
	}

	private int login(String username, String authStr, boolean bUseSID) {

		int ret = doVerifyAccount(username, authStr, bUseSID);
		Plog.i(TAG, "doVerifyAccount " + ret);
		// Only results 0 and 102 register the account. The stored type is 7 regardless of the 6
		// sent in the request, and a null key does not overwrite the stored one.
		if (ret == 0 || ret == 102) {
			IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			accountInfo.setAccountType(7);
			accountInfo.setAccount(username);
			String loginKey = getLoginKey();
	        if (loginKey != null) {
	            accountInfo.setLoginKey(loginKey);
	        }
		}
		return ret;
	}

	@Override
	public String getLoginKey() {
		return loginKey;
	}

	public static ILoginModel getInstance(Context context) {
		return new QQLoginModelVkey(context);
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
	public void setDefaultAccount(String strAccount) {
	}

	@Override
	public void setDefaultPWD(String strPWD) {
	}

	@Override
	public int login(String username, String authStr) {
		return login(username, authStr, false);
	}

	@Override
	public boolean isUserStopped() {
		return false;
	}

	@Override
	public void stop() {
	}
	
	@Override
	public int getSavedAccount(String[] accounts, String[] pwds, int iMax) {
		return 0;
	}

	@Override
	public void addSavedAccount(String[] accounts, String[] pwds, int iCnt) {
	}

	/**
	 * Unlike login, this leaves the account info untouched, although it still refreshes the key,
	 * image URL and sid fields.
	 */
	@Override
	public int verifyAccount(String username, String authStr) {
		return doVerifyAccount(username, authStr, false);
	}

	@Override
	public String getVerifyImageURL()
	{
		return verifyCodeImageUrl;
	}
	
	@Override
	public void setSavedLoginPWDFlag(boolean flag) {
	}

	@Override
	public boolean getSavedLoginPWDFlag() {
		return false;
	}
	
	/**
	 * Uses the same send-and-check flow as doVerifyAccount, but with a CheckPimPwd request. Here
	 * 201 and -100 come from the same failure points.
	 */
	@Override
	public int inputPimPassword(String username, String authStr) {
		// 填充登录包
		byte[] loginData = constructPimPwd(username,
				BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), authStr);

		if (null == loginData) {
			Plog.e(TAG, "constructAuthData null == reqData");
			return 201;
		}

		// 发包，收包
		AtomicInteger status = new AtomicInteger();
		byte[] lgDataResp = BelnoNorHttpUtil.sendHttpData(loginData, ConfigDao.getPOST_URL_WUP_SERVER(),
				status);
		if (status.get() == HttpURLConnection.HTTP_OK && null != lgDataResp) {
			return handleCheckPimResp(lgDataResp);
		} else {
			Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
			return -100;
		}
	}

	/**
	 * Resends SyncLogin with the code and the stored sid. The instance therefore needs a sid from
	 * a prior login or verifyAccount reply; without one, the field is still null when sent.
	 */
	@Override
	public int inputVerifyCode(String username, String authStr) {
		return login(username, authStr, true);
	}
}
