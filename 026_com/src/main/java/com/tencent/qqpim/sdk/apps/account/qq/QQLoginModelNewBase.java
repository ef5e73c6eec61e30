/*
 * Shared base for login models that send a SyncLogin request built by a subclass, encrypt it with
 * the device key, and turn the server reply into account result codes. Subclasses supply the
 * request through getSyncLoginReq, plus two account type numbers that the constructor reads once.
 * verifyAccount, login and inputVerifyCode all run through doVerifyAccount and handleLoginResp,
 * which store the login key, verify-code image URL and sid for later calls. inputPimPassword sends
 * a separate CheckPimPwd request that handleCheckPimResp reads. stop sets a cancel flag that makes
 * a request already in flight report -1000 once it returns.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.CheckPimPwdReq;
import NORVANO.CheckPimPwdResp;
import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.protocol.wup.WupLoginModelBase;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.libs.DeviceInfoHelper;
import com.tencent.qqpim.sdk.utils.PasswordHasher;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.WupPacketCodec;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class QQLoginModelNewBase extends WupLoginModelBase implements ILoginModel {
	private static final String TAG = "QQLoginModelNewBase";
	
	/**
	 * 错误码中有些需要展示额外信息，则存到mExtMsg中
	 */
	protected String mExtMsg = "";
	
	/**
	 * Account type put into each SyncLogin request, filled from getAccType in the constructor.
	 */
	protected int mAccType = -1;
	
	/**
	 * Account type written to the shared account info after a successful login, filled from
	 * getAccountUtilsAccountType.
	 */
	protected int mAccountUtilsAccountType = -1;

	private String loginKey = "";
	
	/**
	 * Session id from the last readable SyncLogin reply; it is protected so subclass request
	 * builders can read it.
	 */
	protected String sid;
	
	/**
	 * 验证码图片URL
	 */
	private String verifyCodeImageUrl;
	
	/**
	 * 用户是否取消验证过程
	 */
	private boolean isUserCancel;
	
	public QQLoginModelNewBase(Context ctx) {
		super();

		// These abstract calls run inside the base constructor, before any subclass field
		// initializers, so overrides must not depend on subclass fields.
		mAccType = getAccType();
		mAccountUtilsAccountType = getAccountUtilsAccountType();
	}
	protected abstract int getAccountUtilsAccountType();
	
	protected abstract int getAccType();
	
	private int doVerifyAccount(String qqNumber,String loginA2orPwd, boolean isVerifyCode){		
		// Each new attempt clears the cancel flag, so a stop from an earlier attempt does not
		// cancel this one.
		isUserCancel = false;
		int result = 201;
		SyncLoginReq reqObj = getSyncLoginReq(mAccType, qqNumber, loginA2orPwd, isVerifyCode);
		byte[] reqData = constructAuthData(reqObj);
		if(null != reqData) {
			AtomicInteger nHttpStatusCode = new AtomicInteger();
			byte[] respData = BelnoNorHttpUtil.sendHttpData(reqData,	ConfigDao.getPOST_URL_WUP_SERVER(), nHttpStatusCode);
			// This is checked after the blocking send returns, so a stop during the request wins
			// over any reply: the result is -1000 even with status 200.
			if (isUserStopped()) {
				result = -1000;
			} else if (nHttpStatusCode.get() == 200 && null != respData) {
				result = handleLoginResp(respData);
			} else {
				result = -100;
				Plog.e(TAG,"BelnoNorHttpUtil.sendHttpData recv err");
			}
		} else {
			result = 201;
			Plog.e(TAG,"constructAuthData null == reqData");
		}			
		return result;
	}
	
	protected abstract SyncLoginReq getSyncLoginReq(int accountType,String qqNumber,String loginA2orPwd,boolean isVerifyCode);
	
	private byte[] constructAuthData(SyncLoginReq reqObj){		
		// A subclass may return null here; doVerifyAccount then reports 201 without sending
		// anything.
		if(null == reqObj) {
			return null;
		}
		
	 	byte[] reqData = getUniPacket("norvano", "SyncLogin", reqObj).encode();
	 	
	 	// The encoded request bytes are encrypted with the key from DeviceInfoHelper before
	 	// sending.
	 	return DeviceInfoHelper.encrypt(reqData, DeviceInfoHelper.getEncryptionKey());
	}
	
	private byte[] constructPimPwd(String qqNumber,String lcString,String mIMEI, String pimPwd){		
		CheckPimPwdReq pimPwdObj = new CheckPimPwdReq();
		
		pimPwdObj.account = qqNumber;
		pimPwdObj.lc = lcString;
		pimPwdObj.imei = mIMEI;
		
		// The PIM password is sent only as the PasswordHasher hash, turned from its text form into
		// bytes.
		String md5String = PasswordHasher.hash(pimPwd);
		pimPwdObj.md5pimpwd = PasswordHasher.toBytes(md5String); 
		
	 	byte[] reqData = getUniPacket("norvano", "CheckPimPwd", pimPwdObj).encode();
	 	return DeviceInfoHelper.encrypt(reqData, DeviceInfoHelper.getEncryptionKey());
	}
	
	private int handleLoginResp(byte[] respEncData){		
		UniPacket respDecData = WupPacketCodec.decode(respEncData);
		SyncLoginResp resp = null;
		int result = -100;
		if(null == respDecData) {
			return result;
		}
		try {
			resp = (SyncLoginResp) respDecData.getByClass(responeName, new SyncLoginResp());
		} catch (Exception e) {
			Plog.e(TAG,"handleResp(), "+e.toString());
		}
		if(resp == null) {			
			loginKey = null;
			Plog.e(TAG,"handleResp resp == null");
			if(BelnoNorHttpUtil.isNetworkConnectRefuse()){
				Plog.e(TAG,"isNetworkConnectRefuse is true");
				BelnoNorHttpUtil.setNetworkConnectRefuse(false);
				result = -999;
			}
		} else {
			loginKey = resp.loginkey;
			// picurl and sid are saved from every readable reply so that getVerifyImageURL and a
			// later verify-code attempt can use them.
			verifyCodeImageUrl = resp.picurl;
			sid = resp.sid;
			Plog.i(TAG, "handleLoginResp() verifyCodeImageUrl = " + verifyCodeImageUrl + " sid = " + sid);
			// The raw server code is mapped here; for example 102 becomes 1003, which login treats
			// as success.
			result = RESULT_TYPE_convert_IAccountDef(resp.result, resp.extmsg);
		}
		return result;
	}
	
	private int handleCheckPimResp(byte[] respEncData){		
		UniPacket respDecData = WupPacketCodec.decode(respEncData);
		CheckPimPwdResp resp = null;
		int result = -100;
		if(null == respDecData) {
			return result; 
		}
		try {
			resp = (CheckPimPwdResp) respDecData.getByClass(responeName, new CheckPimPwdResp());
		} catch (Exception e) {
			Plog.e(TAG,"handleResp(), "+e.toString());
		}
		if(resp == null) {			
			Plog.e(TAG,"handleCheckPimResp resp == null");
		} else {
			// The login key is stored locally and in the shared account info only on server result
			// 0; other codes keep the previous key.
			if(resp.result == 0) {
				loginKey = resp.loginkey;
				AccountInfoFactory.getAccountInfo().setLoginKey(resp.loginkey);
			}
			result = RESULT_TYPE_convert_IAccountDef(resp.result, resp.extmsg);
		}
		return result;
	}


	/**
	 * 将服务器返回的结果码转换为账号结果码，未知结果码带额外信息时存到mExtMsg中
	 */	
	protected int RESULT_TYPE_convert_IAccountDef(int RESULT_TYPE, String extMsg) {
		// Any code not listed maps to -101. For example, code 7 with extMsg "x" yields -102 and
		// stores "x" in mExtMsg, while code 7 with a null or empty extMsg stays -101 and leaves
		// mExtMsg unchanged.
		int accountDef = -101;
		switch (RESULT_TYPE) {
		case 0:
			accountDef = 0;
			break;
		case 5:
			accountDef = 254;
			break;
		case 6:
			accountDef = 209;
			break;
		case 101:
			accountDef = 101;
			break;
		case 102:
		case 1003:
			accountDef = 1003;
			break;
		case 107:
		case 1004:
			accountDef = 1004;
			break;
		case 200:
		case 255:
			accountDef = 255;
			break;
		case 203:
			accountDef = 203;
			break;
		case 400:
			accountDef = 207;
			break;
		default:
			if(null != extMsg && extMsg.length() > 0) {
				mExtMsg = extMsg;
				accountDef = -102;
			}
			break;
		}
		Plog.i(TAG, "RESULT_TYPE = " + RESULT_TYPE+", accountDef = "+accountDef);
		return accountDef;
	}
	
	private int login(String qqNumber, String qqLoginPwd, boolean isVerifyCode) {
		int result = (int)doVerifyAccount(qqNumber, qqLoginPwd, isVerifyCode);
		Plog.i(TAG, "doVerifyAccount "+ result);
		// Only 0 and 1003 record the account, using the subclass's account type; the login key is
		// copied only if it is non-null.
		if((0 == result) || (1003 == result)){
			IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			accountInfo.setAccountType(mAccountUtilsAccountType);
			accountInfo.setAccount(qqNumber);
			
			String loginKey = getLoginKey();
			if(null != loginKey)
				accountInfo.setLoginKey(loginKey);
		}
		return result;
	}

	@Override
	public void stop() {
		Plog.i(TAG, "stop");
		isUserCancel = true;
	}

	@Override
	public int verifyAccount(String qqNumber, String qqLoginPwd) {
		return doVerifyAccount(qqNumber, qqLoginPwd, false);
	}
	
	@Override
	public int login(String qqNumber, String qqLoginPwd) {
		return login(qqNumber, qqLoginPwd, false);
	}
	
	@Override
	public String getLoginKey(){
		return loginKey;
	}
	
	@Override
	public String getVerifyImageURL(){
		return verifyCodeImageUrl;
	}
	
	@Override
	public int inputVerifyCode(String qqNo, String code){
		// A verify code takes the same path as a login, but with isVerifyCode true passed on to
		// getSyncLoginReq.
		return login(qqNo, code, true);
	}
	
	@Override
	public int inputPimPassword(String qqNo, String pwd){
		int result = 201;
		byte[] reqData = constructPimPwd(qqNo, BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), pwd);
		if(null != reqData) {
			AtomicInteger nHttpStatusCode = new AtomicInteger();
			byte[] respData = BelnoNorHttpUtil.sendHttpData(reqData,	ConfigDao.getPOST_URL_WUP_SERVER(), nHttpStatusCode);
			// This is the same cancel check as in doVerifyAccount: a stop during the send makes
			// the result -1000 whatever the reply.
			if (isUserStopped()) {
				result = -1000;
			} else if (nHttpStatusCode.get() == 200 && null != respData) {
				result = handleCheckPimResp(respData);
			} else {
				result = -100;
				Plog.e(TAG,"BelnoNorHttpUtil.sendHttpData recv err");
			}
		} else {
			result = 201;
			Plog.e(TAG,"constructAuthData null == reqData");
		}			
		return result;	
	}

	@Override
	public boolean isUserStopped() {
		return isUserCancel;
	}

	/**
	 * 获得错误码中的额外信息
	 */
	public String getExtMsg() {
		return mExtMsg;
	}
	
}
