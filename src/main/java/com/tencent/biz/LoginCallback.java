package com.tencent.biz;

import com.tencent.mobileqq.msf.core.wtlogin.WtServiceBindListener;

/** Once the sign-in service is bound, the screen asks it for the signature that a QZone share needs. */
public class LoginCallback implements WtServiceBindListener {
	final ShareActivity activity;

	public LoginCallback(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBindFinished() {
		activity.isActive = true;
		activity.requestLoginSig();
	}
}
