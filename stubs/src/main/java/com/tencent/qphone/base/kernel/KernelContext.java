// Stands in for the kernel of the messaging platform (the maker's SDK and its servers, not part
// of this build): it numbers the requests and hands them to the message service stand-in, which
// answers each one the way the app handles a failed request.
package com.tencent.qphone.base.kernel;

import android.content.Context;
import android.provider.Settings;

import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.HelperCallbacker;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Request numbers, the device's id, the config file paths, and the sending of requests. */
public class KernelContext {
	/** The sequence of the SSO requests. */
	public static final AtomicInteger seqFactory = new AtomicInteger(0);
	/** The sequence of the wup packets inside the requests. */
	public static final AtomicInteger wupRequestSeq = new AtomicInteger(0);
	/** The callback that the app's helpers give the kernel; none here. */
	public static HelperCallbacker helperCallbacker;
	private static final HashMap<String, byte[]> ksids = new HashMap<String, byte[]>();

	public static BaseApplication getBaseApplication() {
		return BaseApplication.getContext();
	}

	/** The device's id (its Android id), or "" when no application runs. */
	public static String getImei() {
		Context context = BaseApplication.getContext();
		if (context == null) {
			return "";
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getCommonConfig() {
		return configPath("common.cfg");
	}

	public static String getAPPIDConfig() {
		return configPath("appid.cfg");
	}

	public static String getUserConfig() {
		return configPath("user.cfg");
	}

	private static String configPath(String name) {
		Context context = BaseApplication.getContext();
		return context == null ? name : new File(context.getFilesDir(), name).getAbsolutePath();
	}

	public static synchronized void writeKsid(String uin, byte[] keyId) {
		ksids.put(uin, keyId);
	}

	/** Sends the request; its listener hears the answer. Returns the request's id. */
	public static int sendSsoMsg(ToServiceMsg msg) {
		return MsfServiceSdk.get().sendMsg(msg);
	}

	/** Sends a request built from its parts, with the listener that hears the answer. */
	public static int sendSsoMsg(int ssoSeq, int appid, byte type, String uin, String serviceCmd, byte[] buffer, int timeout, IBaseActionListener listener) {
		ToServiceMsg msg = new ToServiceMsg("", uin, type, serviceCmd);
		msg.setRequestSsoSeq(ssoSeq);
		msg.setAppId(appid);
		msg.putWupBuffer(buffer);
		msg.setTimeout(timeout);
		msg.actionListener = listener;
		return sendSsoMsg(msg);
	}

	/** As above; without needCallbacker the answer is told to no listener. */
	public static int sendSsoMsg(int ssoSeq, int appid, byte type, String uin, String serviceCmd, byte[] buffer, int timeout, IBaseActionListener listener, boolean needCallbacker) {
		ToServiceMsg msg = new ToServiceMsg("", uin, type, serviceCmd);
		msg.setRequestSsoSeq(ssoSeq);
		msg.setAppId(appid);
		msg.putWupBuffer(buffer);
		msg.setTimeout(timeout);
		msg.actionListener = listener;
		msg.setNeedCallback(needCallbacker);
		return sendSsoMsg(msg);
	}

	/** Asks whether the signatures are those of the app checkAppId; sent as any request, and the listener hears the answer. */
	public static int sendSignatureReq(int appid, int checkAppId, String[] signatures, IBaseActionListener listener) {
		ToServiceMsg msg = new ToServiceMsg("", "0", "SignatureService.check");
		msg.setRequestSsoSeq(seqFactory.incrementAndGet());
		msg.setAppId(appid);
		msg.extraData.putInt("checkAppId", checkAppId);
		msg.extraData.putStringArray("signatures", signatures);
		msg.actionListener = listener;
		return sendSsoMsg(msg);
	}

	/** Sends the request and gives back its answer. */
	public static FromServiceMsg sendSyncMsg(ToServiceMsg msg) {
		return MsfServiceSdk.get().answer(msg);
	}

	public static int report(byte type, String content, ToServiceMsg msg) {
		return sendSsoMsg(msg);
	}

	public static int referUploadServiceList(int lastCheckTime, ToServiceMsg msg) {
		return sendSsoMsg(msg);
	}

	public static int getServerTime(ToServiceMsg msg) {
		return sendSsoMsg(msg);
	}

	/** Answers a verify code that a business request asked for. */
	public static int sendBusinessVerifyCode(String servantName, String uin, int appid, int ssoSeq, int wupRequestId, String verifyCode, String verifySid, int svrSeqNo, long timeout, IBaseActionListener listener) {
		return sendSsoMsg(ssoSeq, appid, (byte) 0, uin, servantName, new byte[0], (int) timeout, listener);
	}

	public static void cancelBusinessVerifyCode(int ssoSeq) {
	}

	/** Asks for a new verify picture of a business request. */
	public static int refreshBusinessVerifyPicBuffer(String servantName, String uin, int appid, int ssoSeq, int wupRequestId, int svrSeqNo, long timeout, IBaseActionListener listener) {
		return sendSsoMsg(ssoSeq, appid, (byte) 0, uin, servantName, new byte[0], (int) timeout, listener);
	}
}
