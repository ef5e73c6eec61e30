/*
 * Verifies an account and password against the WUP server, and on success records the account in
 * the shared account info. `login` and `verifyAccount` both run `doVerifyAccount`, which builds a
 * SyncLogin request, packs it and posts it over HTTP. `handleResp` then unpacks the reply, keeps
 * its login key in the `loginKey` field and returns the server's result code. Local failures map
 * to 201 (request not built), -100 (transport or decode failure) and -999 (connection refused).
 * The saved-account, default-account, verify-code and PIM-password methods do nothing and return
 * fixed values.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.qqpim.sdk.wup.UniRequestBuilder;

import java.util.concurrent.atomic.AtomicInteger;

public class QQLoginModelA2 extends UniRequestBuilder implements ILoginModel {
	private static final String TAG = "QQLoginModelA2";

	/**
	 * Empty until a response arrives. Set to the reply's key on each decoded response, and to null
	 * when the reply cannot be decoded.
	 */
	protected String loginKey = "";
	private boolean userStopped = false;

	public QQLoginModelA2(Context context) {
	}

	public static ILoginModel getInstance(Context context) {
		return new QQLoginModelA2(context);
	}

	@Override
	// 登录QQ帐号
	public int login(String account, String password) {
		int err = doVerifyAccount(account, password);
		Plog.i(TAG, "doVerifyAccount " + err);

		// 登录成功后，保存帐号类型,帐号名称和LoginKey
		if (0 == err || 1003 == err)
		{
			IAccountInfo loginInfo = AccountInfoFactory.getAccountInfo();
			loginInfo.setAccountType(6);
			loginInfo.setAccount(account);
			String loginKey = getLoginKey();
			// A null key leaves whatever key the account info already held.
			if (loginKey != null) {
				loginInfo.setLoginKey(loginKey);
			}
		}
		return err;
	}

	@Override
	// 验证帐号
	public int verifyAccount(String uin, String pwd) {
		return doVerifyAccount(uin, pwd);
	}

	@Override
	public String getLoginKey() {
		return loginKey;
	}

	@Override
	public void stop() {
		userStopped = true;
	}

	@Override
	public boolean isUserStopped() {
		return userStopped;
	}

	private int doVerifyAccount(String uin, String pwd) {

		// The stop flag is cleared at the start of every attempt, so a stop from an earlier
		// attempt does not carry over.
		userStopped = false;
		byte[] uBuf = constructAuthData(5, uin, BelnoNorUtils.getLCString(), BelnoNorUtils
				.getImei(), pwd);
		if(uBuf == null)
		{
			Plog.e(TAG,"constructAuthData null == reqData");
			return 201;
		}
		int statusCode;
		// Used as an out parameter that receives the HTTP status code from `sendHttpData`.
		AtomicInteger atomicint = new AtomicInteger();
		byte[] recvBuf = BelnoNorHttpUtil.sendHttpData(uBuf,
				ConfigDao.getPOST_URL_WUP_SERVER(), atomicint);
		statusCode = atomicint.get();
		// Both a 200 status and a non-null body are needed. For example, a 500 status or a 200
		// with no body returns -100.
		if (statusCode == 200 && recvBuf != null) {
			return handleResp(recvBuf);
		}

		Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
		return -100;
	}

	private int handleResp(byte[] recvBuf) {

		UniPacket unPacket = WupPacketUtil.unpack(recvBuf);
		if (unPacket == null) {
			return -100;
		}

		SyncLoginResp resp = null;
		// A decode exception is only logged, so it ends in the same `resp == null` path below.
		try {
			resp = unPacket.getByClass(responeName,
					new SyncLoginResp());
		} catch (Exception ex) {
			Plog.e(TAG, "handleResp(), " + ex.toString());
		}

		if (resp == null) {
			loginKey = null;
			Plog.e(TAG, "handleResp resp == null");
			// The refused flag is reset after it is read, so only the first failure after a
			// refusal reports -999.
			if(BelnoNorHttpUtil.isNetworkConnectRefuse())
			{
				Plog.e(TAG, "isNetworkConnectRefuse is true");
				BelnoNorHttpUtil.setNetworkConnectRefuse(false);
				return -999;
			}
			return -100;
		}

		loginKey = resp.loginkey;
		return resp.result;
	}

	private byte[] constructAuthData(int accountType, String uin, String lc,
			String imei, String a2) {
		SyncLoginReq req = new SyncLoginReq();
		req.accountType = accountType;
		req.account = uin;
		req.lc = lc;
		req.imei = imei;
		// The password string is Base64-decoded into bytes for the `a2` field.
		req.a2 = BelnoNorUtils.getBytesFromBase64Str(a2);

		UniPacket uniPacket = getUniPacket("norvano", "SyncLogin", req);
		byte[] sendBuf = uniPacket.encode();
		// If packing returns null, `doVerifyAccount` returns 201 without sending anything.
		return WupPacketUtil.pack(sendBuf);
	}

	/**
	 * The saved-account and password-flag methods store nothing and return empty defaults.
	 */
	@Override
	public void addSavedAccount(String[] saveUin, String[] saveNickName,
			int count) {
	}

	@Override
	public int getSavedAccount(String[] saveUin, String[] saveNickName,
			int count) {
		return 0;
	}

	@Override
	public boolean getSavedLoginPWDFlag() {
		return false;
	}

	@Override
	public void setSavedLoginPWDFlag(boolean f) {
	}

	@Override
	public String getDefaultAccount() {
		return null;
	}

	@Override
	public void setDefaultAccount(String uin) {
	}

	@Override
	public String getDefaultPWD() {
		return null;
	}

	@Override
	public void setDefaultPWD(String pwd) {
	}

	@Override
	public int inputVerifyCode(String uin, String verifyCode) {
		return 0;
	}

	@Override
	public int inputPimPassword(String uin, String pimPassword) {
		return 0;
	}

	@Override
	public String getVerifyImageURL() {
		return null;
	}
}
