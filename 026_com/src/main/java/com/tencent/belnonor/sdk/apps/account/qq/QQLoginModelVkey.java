/*
 * Logs an account in to a remote service by sending encrypted request packets over HTTP and
 * turning each reply into an integer result code. Both login and inputVerifyCode go through
 * doVerifyAccount, which builds a SyncLoginReq in constructAuthData, posts it to the configured
 * server URL and parses the reply in handleLoginResp. inputPimPassword follows the same
 * send-and-parse path with a CheckPimPwdReq. Replies overwrite the instance fields loginKey,
 * verifyCodeImageUrl and sid, so logging in by verify code needs an earlier login on the same
 * instance that stored a sid.
 */
package com.tencent.belnonor.sdk.apps.account.qq;

import NORVANO.CheckPimPwdReq;
import NORVANO.CheckPimPwdResp;
import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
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

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 使用QQ号码和qqvkey登陆QQ PIM
 * 
 */
public class QQLoginModelVkey extends ServantProxyBase implements ILoginModel {

	/**
	 * 记录登陆key
	 */
	protected String loginKey = "";
	/**
	 * Set from picurl of the last parsed login reply and handed out by getVerifyImageURL.
	 */
	private String verifyCodeImageUrl;
	/**
	 * Taken from the last login reply and sent back only on the verify-code path.
	 */
	private String sid;
	
	private final static String TAG = "QQLoginModelVkey";
	
	/**
	 * Fills either verifycode plus the stored sid, or the vkey as UTF-8 bytes, never both, then
	 * wraps the request in a packet and encrypts it. If the encoding fails, vkey is left unset and
	 * the request is still built.
	 */
	private byte[] constructAuthData(final int iAccountType, final String qqNumber, final String lc,
			final String imei, final String vkey, final boolean isByVerifyCode) {
		SyncLoginReq req = new SyncLoginReq();
		req.accountType = iAccountType;
		req.account = qqNumber;
		req.lc = lc;
		req.imei = imei;
		if(isByVerifyCode){
			//验证码登陆
			req.verifycode = vkey;
			req.sid = this.sid;
		}else{
			try {
				req.vkey = vkey.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				Plog.e(TAG, e.toString());
			}
		}
		UniPacket packet = this.getUniPacket("norvano", "SyncLogin", req);
		return WupUtils.encrypt(packet.encode());
	}
	
	/**
	 * The password is not sent as text: its hex MD5 digest is converted back into raw bytes before
	 * packing.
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

	private int doVerifyAccount(final String qqNumber, final String vkey, final boolean isByVerifyCode) {
		// The account type in the request is always 6 here, while login later records type 7 in
		// the shared account info.
		byte[] requestData = constructAuthData(6,
				qqNumber, BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), vkey, isByVerifyCode);
		if (null == requestData) {
			Plog.e(TAG, "constructAuthData null == reqData");
			return 201;
		}
		// Stays -100 when the HTTP status is not 200 or no body came back.
		int errorCode = -100;
		byte[] recv = null;
		AtomicInteger httpResult = new AtomicInteger();
		// sendHttpData reports the HTTP status through the httpResult out-parameter, so both the
		// status and the body must be checked before parsing.
		recv = BelnoNorHttpUtil.sendHttpData(requestData, ConfigDao.getPOST_URL_WUP_SERVER(), httpResult);
		if (httpResult.get() == HttpURLConnection.HTTP_OK && recv != null) {
			errorCode = handleLoginResp(recv);
		} else {
			Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
		}
		return errorCode;
	}
	
	public static ILoginModel getInstance(final Context c) {
		return new QQLoginModelVkey(c);
	}
	
	/**
	 * The Context is ignored, and getInstance builds a new object on each call, so the key, URL
	 * and sid are not shared between instances.
	 */
	public QQLoginModelVkey(final Context c)
	{
	}
	
	public void addSavedAccount(final String[] accounts, final String[] pwds, final int size) {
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
	
	public int getSavedAccount(String[] accounts,String[] pwds,int size) {
		return 0;
	}
	
	public boolean getSavedLoginPWDFlag() {
		return false;
	}
	
	public String getVerifyImageURL() {
		return this.verifyCodeImageUrl;
	}
	
	/**
	 * Returns -100 when the packet cannot be decoded or holds no response. Otherwise it returns
	 * the server result as is, without the mapping used for login. Only result 0 stores the key,
	 * both locally and in the shared account info.
	 */
	private int handleCheckPimResp(byte[] data) {
		UniPacket packet =WupUtils.decodePacket(data);
		if (null == packet) {
			return -100;
		}
		CheckPimPwdResp resp = null;
		try {
			// Exceptions while reading the response are only logged and then handled like a
			// missing response.
			resp = (CheckPimPwdResp) packet.getByClass(this.responeName, new CheckPimPwdResp());
		} catch (Exception e) {
			Plog.e(TAG, "handleResp(), " + e.toString());
		}
		if (null == resp) {
			Plog.e(TAG, "handleCheckPimResp resp == null");
			return -100;
		}
		
		if (0 == resp.result) {
			this.loginKey = resp.loginkey;
			
			AccountInfoFactory.getAccountInfo().setLoginKey(resp.loginkey);
		}
		
		return resp.result;
	}
	
	public int inputPimPassword(String qqnumber, String pwd) {
		byte[] requestData = constructPimPwd(qqnumber, BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(),pwd);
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
	
	/** 
	 * 使用验证码登陆，需先由登陆结果获得sid
	 * @param qqNumber QQ号码
	 * @param verifyCode 验证码
	 */
	public int inputVerifyCode(String qqNumber, String verifyCode) {
		// Relies on the sid stored by an earlier login reply on this instance.
		return login(qqNumber, verifyCode, true);
	}
	
	/**
	 * @return <code>true</code>，表示用户中断<code>false</code>，为用户没有输入
	 */
	public boolean isUserStopped() {
		return false;
	}
	
	/**
	 * 登陆QQ PIM，使用同步Jce协议，优势在于同步使用不需要调用stop
	 * @param qqNumber QQ号码（以Long型字符创）
	 * @param vkey QQVkey（保持url访问的原始性，不作额外编码）
	 * @return 详细错误码，参见ILoginModel
	 * @see {@link ILoginModel}
	 */
	public int login(String qqNumber,String vkey) {
		return login(qqNumber, vkey, false);
	}
	
	/**
	 * @param isByVerifyCode false 按vkey验证；true 按验证码方式验证
	 * @return 详细错误码，参见 ILoginModel
	 */
	private int login(final String qqNumber, final String vkey, final boolean isByVerifyCode) {
		int nResult = doVerifyAccount(qqNumber, vkey, isByVerifyCode);
		Plog.i(TAG, "doVerifyAccount " + nResult);
		// Only the mapped codes 0 and 1003 record the account. Because handleLoginResp stores the
		// reply's key even for 1003, that key is copied too unless it is null.
		if (nResult == 0 || nResult == 1003) {
			IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			accountInfo.setAccountType(7);
			accountInfo.setAccount(qqNumber);
			String loginKey = getLoginKey();
			if( loginKey != null) {
				accountInfo.setLoginKey(loginKey);
			}
		}
		return nResult;
	}
	
	
	public int loginByA2(String qquid, String a2, int appid) {
		return 0;
	}
	
	public void setDefaultAccount(String qqNumber) {
	} 
	
	public void setDefaultPWD(String pimPwd) {
	}
	
    public void setSavedLoginPWDFlag(boolean bStore) {
    }
    
	public void stop() {
	}
	
	/**
	 * 将服务器返回的结果码转换为账户错误码
	 */
	protected int RESULT_TYPE_convert_IAccountDef(final int r) {
		// Codes not listed fall through to -101. For example, server 102 gives 1003, 200 gives
		// 255, 6 gives 209 and 42 gives -101.
		int ec = -101;
		switch (r) {
		case 1003:
		case 102:
			ec = 1003;
			break;
		case 1004:
		case 107:
			ec = 1004;
			break;
		case 255:
		case 200:
			ec = 255;
			break;
		case 6:
			ec = 209;
			break;
		case 0:
			ec = 0;
			break;
		case 400:
			ec = 207;
			break;
		case 203:
			ec = 203;
			break;
		case 101:
			ec = 101;
			break;
		case 5:
			ec = 254;
			break;
		}
		Plog.i(TAG, "RESULT_TYPE = " + r + ", accountDef = " + ec);
		return ec;
	}
	
	private int handleLoginResp(byte[] data) {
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
		// Clears the key. If the refused-connection flag is set, it is reset before returning
		// -999, so one refusal is reported only once.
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
		
		// Overwritten on every parsed reply, including failures, so a failed attempt replaces the
		// previous key, image URL and sid.
		this.loginKey = resp.loginkey;
		this.verifyCodeImageUrl = resp.picurl;
		this.sid = resp.sid;
		
		return RESULT_TYPE_convert_IAccountDef(resp.result);
	}

	/**
	 * 验证QQ PIM账户是否正确，使用同步Jce协议，优势在于同步使用不需要调用stop
	 * @param qqNumber QQ号码（以Long型字符创）
	 * @param vkey QQVkey（保持url访问的原始性，不作额外编码）
	 * @return 详细错误码，参见ILoginModel
	 * @see {@link ILoginModel}
	 */
	public int verifyAccount(String qqNumber,String vkey) {
		// Sends the same request as login, and the key, URL and sid fields are still updated, but
		// the shared account info is not.
		return doVerifyAccount(qqNumber, vkey, false);
	}
}
