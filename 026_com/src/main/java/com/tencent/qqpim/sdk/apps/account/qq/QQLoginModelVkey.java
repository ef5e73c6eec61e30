/*
 * Runs the same SyncLogin flow, but sends the credential either as UTF-8 vkey bytes or, on a
 * verification-code retry, as the typed code plus the sid kept from the previous reply.
 * handleLoginResp saves loginkey, picurl and sid into fields, so getVerifyImageURL and
 * inputVerifyCode rely on an earlier login reply having set them. Server codes pass through
 * RESULT_TYPE_convert_IAccountDef before login decides whether to write account type 7 and the key
 * into the shared account info. inputPimPassword sends a separate CheckPimPwd request with an MD5
 * of the password, and on result 0 stores the new key in both the field and the account info.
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
import com.tencent.qqpim.sdk.utils.PasswordHasher;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.WupPacketCodec;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicInteger;

public class QQLoginModelVkey extends WupLoginModelBase implements ILoginModel {
	private static final String TAG = "QQLoginModelVkey";
	protected String loginKey = "";
	
	/**
	 * Holds picurl from the last parsed login reply. It is null until then and is left unchanged
	 * when a reply cannot be parsed.
	 */
	private String verifyCodeImageUrl;
	
	/**
	 * Holds the sid from the last parsed reply. It is sent back only on the verification-code
	 * path.
	 */
	private String sid;
	
	public QQLoginModelVkey(Context ctx){}
	
	/**
	 * loginA2 carries either the vkey or the typed code, depending on isVerifyCode. The code path
	 * sets no vkey, and the vkey path sends no sid.
	 */
	private byte[] constructAuthData(int accountType,String qqNumber,String lcString,String mIMEI, String loginA2,boolean isVerifyCode){		
				
		SyncLoginReq reqObj = new SyncLoginReq();
		
		reqObj.accountType = accountType;
		reqObj.account = qqNumber;
		reqObj.lc = lcString;
		reqObj.imei = mIMEI;
		
		if(isVerifyCode) {
			reqObj.verifycode = loginA2;
			reqObj.sid = sid;
		}
		else {
			try {
				// UTF-8 is a charset every Java platform must support, so this catch is not
				// expected to run.
				reqObj.vkey = loginA2.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				Plog.e(TAG, e.toString());
			}
		}
		
	 	byte[] reqData = getUniPacket("norvano", "SyncLogin", reqObj).encode();
	 	
	 	return WupPacketCodec.encode(reqData);
	}
	
	private byte[] constructPimPwd(String qqNumber,String lcString,String mIMEI, String pimPwd){		
		CheckPimPwdReq pimPwdObj = new CheckPimPwdReq();
		
		pimPwdObj.account = qqNumber;
		pimPwdObj.lc = lcString;
		pimPwdObj.imei = mIMEI;
		
		// The password is MD5-hashed and converted to bytes by PasswordHasher.toBytes, so only the
		// hash goes into the request.
		String md5String = BelnoNorUtils.getMD5(pimPwd);
		pimPwdObj.md5pimpwd = PasswordHasher.toBytes(md5String); 
		
	 	byte[] reqData = getUniPacket("norvano", "CheckPimPwd", pimPwdObj).encode();
	 	
	 	return WupPacketCodec.encode(reqData);
	}
	
	private int doVerifyAccount(String qqNumber,String loginA2, boolean isVerifyCode){		
		int result = 201;
		// The request uses account type 6, while a successful login records type 7 in the account
		// info.
		byte[] reqData = constructAuthData(6, qqNumber,BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), loginA2,isVerifyCode);
		if(null != reqData) {
			AtomicInteger nHttpStatusCode = new AtomicInteger();
			byte[] respData = BelnoNorHttpUtil.sendHttpData(reqData,	ConfigDao.getPOST_URL_WUP_SERVER(), nHttpStatusCode);
			if (nHttpStatusCode.get() == 200 && null != respData) {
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
	public static ILoginModel getInstance(Context ctx) {
		return new QQLoginModelVkey(ctx);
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
			// picurl and sid are overwritten by every parsed reply, including successful ones.
			verifyCodeImageUrl = resp.picurl;
			sid = resp.sid;
			result = RESULT_TYPE_convert_IAccountDef(resp.result);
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
			// The key is stored only on result 0. Every code from this request, 0 or not, is
			// returned raw and is not mapped.
			if (0 == resp.result) {
				loginKey = resp.loginkey;
				AccountInfoFactory.getAccountInfo().setLoginKey(resp.loginkey);
			}
			result = resp.result;
		}
		return result;
	}

	/**
	 * 将服务器返回的结果码转换为账号结果码
	 */
	protected int RESULT_TYPE_convert_IAccountDef(int RESULT_TYPE)
	{
		// Any code not listed maps to -101. Some codes share a case, so 102 falls through to 1003
		// and 200 to 255. Others are renumbered, so 5 becomes 254, 6 becomes 209 and 400 becomes
		// 207.
		int accountDef = -101;
		switch(RESULT_TYPE)				
		{
		case 0:	accountDef = 0;
				break;
		case 5: accountDef = 254;
				break;
		case 6: accountDef = 209;
				break;
		case 101:accountDef = 101;
				break;
		case 102: 
		case 1003:accountDef = 1003;
				break;
		case 107:
		case 1004:	accountDef = 1004;
				break;
		case 200:
		case 255:	accountDef = 255;
				break;
		case 203:	accountDef = 203;
				break;
		case 400:	accountDef = 207;
				break;
		}
		Plog.i(TAG,"RESULT_TYPE = "+ RESULT_TYPE +", accountDef = "+ accountDef);
		return accountDef;
	}
	private int login(String qqNumber, String qqLoginPwd, boolean isVerifyCode) {
		int result = (int) doVerifyAccount(qqNumber, qqLoginPwd, isVerifyCode);
		Plog.i(TAG, "doVerifyAccount " + result);
		// The check runs on the mapped code, so a raw 102 from the server also counts as success
		// here.
		if ((0 == result) || (1003 == result)) {
			IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			accountInfo.setAccountType(7);
			accountInfo.setAccount(qqNumber);
			String loginKey = getLoginKey();
			if (null != loginKey)
				accountInfo.setLoginKey(loginKey);
		}
		return result;
	}
	@Override
	public void addSavedAccount(String[] qqNumbers, String[] qqPasswords, int vecSize) {
		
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
	public int getSavedAccount(String[] qqNumbers, String[] qqPasswords, int vecSize) {
		return 0;
	}

	@Override
	public boolean getSavedLoginPWDFlag() {
		
		return false;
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
		
	}

	@Override
	public int verifyAccount(String qqNumber, String qqLoginPwd) {
		return doVerifyAccount(qqNumber, qqLoginPwd, false);
	}
	
	public String getLoginKey(){
		return loginKey;
	}

	@Override
	public int login(String strAccount, String strPwd) {
		return login(strAccount, strPwd, false);
	}

	@Override
	public String getVerifyImageURL() {
		return verifyCodeImageUrl;
	}

	@Override
	public int inputVerifyCode(String qqNo, String code) {
		// Resends SyncLogin with the code and the stored sid, and handles success the same way as
		// login.
		return login(qqNo, code, true);
	}

	@Override
	public int inputPimPassword(String qqNo, String pwd) {
		// The 201 and -100 outcomes match doVerifyAccount. handleCheckPimResp has no -999 branch
		// and returns -100 on a failed decode or parse.
		int result = 201;
		byte[] reqData = constructPimPwd(qqNo, BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), pwd);
		if(null != reqData) {
			AtomicInteger nHttpStatusCode = new AtomicInteger();
			byte[] respData = BelnoNorHttpUtil.sendHttpData(reqData,	ConfigDao.getPOST_URL_WUP_SERVER(), nHttpStatusCode);
			if (nHttpStatusCode.get() == 200 && null != respData) {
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
		return false;
	}
}
