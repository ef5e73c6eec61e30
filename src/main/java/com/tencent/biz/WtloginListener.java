package com.tencent.biz;

import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/** The sign-in signature that a QZone share needs: a refusal leaves vkey and sessionId unset. */
public class WtloginListener extends MsfWtloginServiceListener {
	final ShareActivity activity;

	public WtloginListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnGetStWithoutPasswd(String account, long dwSrcAppid, long dwDstAppid, int dwMainSigMap,
			long dwSubDstAppid, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
		if (ret == 0 && activity.isActive) {
			activity.vkey = activity.app.getVkey();
			activity.sessionId = account;
		}
	}
}
