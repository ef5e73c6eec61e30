// Stands in for the messaging platform SDK's sign-in listener (not part of this build). Sign-in goes
// to a server that is not rebuilt: whatever asks for a ticket gets a failure through these callbacks.
package com.tencent.mobileqq.msf.core.wtlogin;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Told the answers of sign-in requests. ret is 0 on success; sign-in never succeeds here, so the
 * callbacks always come with a failure code and an ErrMsg. The bodies do nothing; listeners
 * override the ones they wait for.
 */
public class MsfWtloginServiceListener {
	/** The answer to a sign-in with password. */
	public void OnGetStWithPasswd(String account, long appId, int sigMap, long subAppId, String password,
			byte[] pictureData, WUserSigInfo sigInfo, int ret, ErrMsg errMsg) {
	}

	/** The answer to a ticket request for an account already signed in. */
	public void OnGetStWithoutPasswd(String account, long srcAppId, long dstAppId, int sigMap, long subAppId,
			WUserSigInfo sigInfo, int ret, ErrMsg errMsg) {
	}
}
