// Stands in for the messaging platform SDK's sign-in helper (not part of this build). Sign-in goes
// to a server that is not rebuilt: the binding is ready at once, and every ticket request is
// answered with a failure through the listener.
package com.tencent.mobileqq.msf.core.wtlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Binds the sign-in service for a screen and passes its ticket requests on. The answers come on
 * the main thread to the listener given here; the bind listener is told when the service is bound.
 */
public class MsfWtloginHelper {
	/** The code of a request that got no answer from the server. */
	public static final int RET_NO_SERVER = -1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MsfWtloginServiceListener listener;
	private WtServiceBindListener bindListener;
	private boolean bound;

	public MsfWtloginHelper(Context context, MsfWtloginServiceListener listener, WtServiceBindListener bindListener) {
		this.listener = listener;
		this.bindListener = bindListener;
		bound = true;
		handler.post(new Runnable() {
			public void run() {
				WtServiceBindListener l = MsfWtloginHelper.this.bindListener;
				if (bound && l != null)
					l.onBindFinished();
			}
		});
	}

	/**
	 * Asks for the tickets of an account already signed in; the answer goes to
	 * OnGetStWithoutPasswd. Returns the request's code: 0 when it was sent, else RET_NO_SERVER.
	 */
	public int GetStWithoutPasswd(final String account, final long srcAppId, final long dstAppId, final WUserSigInfo sigInfo) {
		if (!bound)
			return RET_NO_SERVER;
		handler.post(new Runnable() {
			public void run() {
				MsfWtloginServiceListener l = listener;
				if (bound && l != null)
					l.OnGetStWithoutPasswd(account, srcAppId, dstAppId, 0, 0L, sigInfo, RET_NO_SERVER,
							new ErrMsg(RET_NO_SERVER, "no sign-in server"));
			}
		});
		return 0;
	}

	/**
	 * Signs an account in with its password; the answer goes to OnGetStWithPasswd. Returns the
	 * request's code: 0 when it was sent, else RET_NO_SERVER.
	 */
	public int GetStWithPasswd(final String account, final long appId, final String password, final WUserSigInfo sigInfo) {
		if (!bound)
			return RET_NO_SERVER;
		handler.post(new Runnable() {
			public void run() {
				MsfWtloginServiceListener l = listener;
				if (bound && l != null)
					l.OnGetStWithPasswd(account, appId, 0, 0L, password, null, sigInfo, RET_NO_SERVER,
							new ErrMsg(RET_NO_SERVER, "no sign-in server"));
			}
		});
		return 0;
	}

	/** Lets the service go: no answer is given after this. */
	public void unBindWtLoginService() {
		bound = false;
		listener = null;
		bindListener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
