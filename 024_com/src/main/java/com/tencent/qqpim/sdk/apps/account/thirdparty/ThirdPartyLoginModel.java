/*
 * Checks a username and password against the "agjauth" login service and records the account when
 * the check succeeds. login and verifyAccount MD5-hash the password and call doVerifyAccount,
 * which builds the LoginReq packet, posts it to ConfigDao's soft-backup URL and hands the reply to
 * handleResp. Only login copies account type 4, the name and the login key into the shared
 * IAccountInfo, and only for result 0 or 1003. The default account is stored in IConfigDao under
 * DEFAULT_ACCOUNT. stop() sets userStopped, and each verification clears it again.
 */
package com.tencent.qqpim.sdk.apps.account.thirdparty;

import AGJ.LoginReq;
import AGJ.LoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao.ConfigValueTag;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.EncodeUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 鉴权处理实现类
 * 
 */
public class ThirdPartyLoginModel implements ILoginModel {
	private static final String TAG = "ThirdPartyLoginModel";
	// 用户登录名
	private String username;
	// 用户密码
	private byte[] authStr;
	/**
	 * Null until a reply is decoded; a reply that cannot be decoded leaves it holding the previous
	 * key.
	 */
	protected String loginKey;
	//配置管理
	private IConfigDao configDao = null; 
	//用于判断是否是用户手动取消的同步
	private boolean userStopped = false; 
	private Context context;
	
	/**
	 * @param context
	 *            上下文
	 */
	public ThirdPartyLoginModel(Context context) {
		configDao = ConfigDao.getInstance();
		initLoginParam();
		if(context != null){
			// Sets the shared static context in BelnoNorUtils; a null context leaves that field
			// and this.context unchanged.
			BelnoNorUtils.APPLICATION_CONTEXT = context.getApplicationContext();
			this.context = context;
		}
			
	}

	/**
	 * 构造登录包
	 * 
	 * @param username
	 *            登录名
	 * @param authstr
	 *            密码
	 * @return 登录包
	 */
	private byte[] constructLoginData(final String username,
			final byte[] authstr, final String imei) {
		// 填写登录包中的uin和auth string
		LoginReq login = new LoginReq();
		login.setUsername(username);
		// authstr is already the MD5 digest from login or verifyAccount; EncodeUtil turns those
		// bytes into the string the request field holds.
		login.setAuthstr(EncodeUtil.encodeBytes(authstr));
		login.setImei(imei);
		UniPacket up = new UniPacket();
		up.setEncodeName("UTF-8");
		// The request id is fixed at 1 and the request goes under "req"; handleResp reads the
		// reply under "resp".
		up.setRequestId(1);
		up.setServantName("agjauth");
		up.setFuncName("login");
		up.put("req", login);

		return WupPacketUtil.wrapRequest(up.encode());

	}

	/**
	 * 核对密码的正确性
	 * 
	 * @param username
	 *            用户名
	 * @return 执行结果，0表示核对密码正确，非0表示出错
	 */
	private int doVerifyAccount(String username, byte[] authStr) {
		
		this.username = username;
		this.authStr = authStr;
		// Cleared here so that a stop() from an earlier run does not mark this new run as stopped.
		userStopped = false; //重新设定userStopped
		// 填充登录包
		byte[] loginData = constructLoginData(this.username, this.authStr,
				BelnoNorUtils.getImei());
		if (null == loginData) {
			Plog.i(TAG, "doVerifyAccount null == loginData");
			return 201;
		}
		// 向Server发出登录包
		AtomicInteger status = new AtomicInteger();
		byte[] lgDataResp = BelnoNorHttpUtil.sendHttpData(loginData, ConfigDao.getURL_SOFT_BACKUP(),
				status);
		// Both status 200 and a non-null body are needed; otherwise the result is -100 and the
		// body is not decoded.
		if (status.get() == HttpURLConnection.HTTP_OK && null != lgDataResp) {
			return handleResp(lgDataResp);
		} else {
			Plog.i(TAG, "[doVerifyAccount] recv err");
			return -100;
		}
	}


	/**
	 * 解包并处理Server返回包
	 * 
	 * @param lgDataResp
	 *            Server返回的密码校验结果包
	 * @return 错误码
	 */
	private int handleResp(byte[] lgDataResp) {
		UniPacket up = WupPacketUtil.unwrapResponse(lgDataResp);
		if (null == up) {
			return -100;
		} else {
			LoginResp loginResp = null;
			try {
				loginResp = up
						.getByClass("resp", new LoginResp());
			} catch (Exception e) {
				Plog.e(TAG, "handleResp(), " + e.toString());
			}

			if (null == loginResp) {
				Plog.i(TAG, "handleResp resp == null");
				// When the reply cannot be decoded, the stored username and hash are wiped, but
				// loginKey is kept.
				initLoginParam();
				if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
					Plog.e(TAG, "isNetworkConnectRefuse is true");
					BelnoNorHttpUtil.setNetworkConnectRefuse(false);
					return -999;
				} else {
					return -100;
				}
			} else {
				loginKey = loginResp.getLoginKey();
				return loginResp.getResult();
			}
		}
	}



	/**
	 * 初始化登录用参数
	 */
	private void initLoginParam() {
		username = "";
		authStr = null;
	}

	@Override
	public void setDefaultAccount(String defaultAccount) {
		// Persisted through configDao; getDefaultAccount returns "" when nothing has been stored.
		configDao.setStringValue(ConfigValueTag.DEFAULT_ACCOUNT,
				defaultAccount);

	}

	@Override
	public void setDefaultPWD(String defaultPWD) {

	}

	@Override
	public String getDefaultAccount() {
		return configDao.getStringValue(ConfigValueTag.DEFAULT_ACCOUNT,
				"");
	}

	@Override
	public String getDefaultPWD() {
		return null;
	}

	@Override
	public String getLoginKey() {
		return loginKey;
	}

	@Override
	public int login(String username, String authStr) {
		this.username = username;
		// The hash is taken here, so doVerifyAccount always receives the digest, not the typed
		// password.
		this.authStr = BelnoNorUtils.getMD5(authStr);
		int iLoginReturnCode = doVerifyAccount(this.username, this.authStr);
		Plog.i(TAG, "login doVerifyAccount return " + iLoginReturnCode);
		// Result 0 and result 1003 both count as success for recording the account; other codes
		// only return.
		if (iLoginReturnCode == 0
		|| 1003 == iLoginReturnCode)
		{
			IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
			accountInfo.setAccountType(4);
			accountInfo.setAccount(username);
			String loginKey = getLoginKey();
	        if (loginKey != null) {
	            accountInfo.setLoginKey(loginKey);
	        }
		}
		return iLoginReturnCode;
	}

	@Override
	public boolean isUserStopped() {
		return userStopped;
	}

	@Override
	public void stop() {
		userStopped = true;
	}

	@Override
	public int getSavedAccount(String[] strAccounts, String[] strPWD,
			int iMaxCount) {
		return 0;
	}

	@Override
	public void addSavedAccount(String[] strAccounts, String[] strPWD,
			int iMaxCount) {
		
		
	}

	@Override
	public int verifyAccount(String username, String authStr) {
		this.username = username;
		// Same hashing and request as login, but IAccountInfo is left unchanged whatever the
		// result.
		this.authStr = BelnoNorUtils.getMD5(authStr);
		return doVerifyAccount(this.username, this.authStr);
	}

	@Override
	public String getVerifyImageURL() {
		return null;
	}

	@Override
	public void setSavedLoginPWDFlag(boolean flag) {
	}

	@Override
	public boolean getSavedLoginPWDFlag() {
		return false;
	}
	
	public static ILoginModel getInstance(Context context) {
		return new ThirdPartyLoginModel(context);
	}

	@Override
	public int inputPimPassword(String username, String authStr) {
		return 0;
	}

	@Override
	public int inputVerifyCode(String username, String authStr) {
		return 0;
	}
}
