package com.tencent.common.app;

import com.tencent.qphone.base.util.BaseApplication;

/**
 * The app interface that the plug-in runtimes (QZone and its preview) build on: an AppInterface
 * that also names its app id and its application.
 */
public abstract class AbsAppInter extends AppInterface {
	public AbsAppInter(BaseApplicationImpl app, String processName) {
		super(app, processName);
	}

	public abstract int getAppId();

	public abstract BaseApplication getBaseApplication();

	/**
	 * The sign-in tickets of this runtime's account. Sign-in is a server that is not rebuilt, so a
	 * plug-in runtime holds none; its callers then keep the ticket they were given.
	 */
	public String getSid() {
		return null;
	}

	public byte[] getHA3() {
		return null;
	}

	/** Points the message service back at its own servers (see setSsoServer). */
	public void changeTestServerlist() {
		setSsoServer(null);
	}

	/** Points the message service at the server address that the runtime saved ("sso_server"). */
	public void changeTestServerlist(String ssoServer) {
		setSsoServer(ssoServer);
	}
}
