// Stands in for the sign-in verify-code requests and the client config of the messaging platform's
// SDK (the maker's SDK and its sign-in server, not part of this build).
package com.tencent.qphone.base.util;

import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.qphone.base.remote.ToServiceMsg;

/** Sends the verify code of a sign-in, or asks for a new one: no server answers, so each fails. */
public class LoginHelper {
	public static int sendLoginVerifyCode(ToServiceMsg msg) {
		return MsfServiceSdk.get().sendMsg(msg);
	}

	public static int referLoginVerifyCode(ToServiceMsg msg) {
		return MsfServiceSdk.get().sendMsg(msg);
	}

	/**
	 * The client config that the sign-in server sends with a sign-in (tags such as
	 * needUploadQQIni); no server signs in here, so it is empty.
	 */
	public static String getUserConfig() {
		return "";
	}
}
