// Stands in for the messaging platform SDK's sign-in helper (not part of this build). Sign-in goes
// to a server that is not rebuilt: the binding is ready at once, and a sign-in with a password signs
// the asked account in (no server holds a password, so none is compared) and hands back its tickets;
// a ticket request without a password is answered for an account signed in so, else it fails.
package com.tencent.mobileqq.msf.core.wtlogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Binds the sign-in service for a screen and passes its ticket requests on. The answers come on
 * the main thread to the listener given here; the bind listener is told when the service is bound.
 */
public class MsfWtloginHelper {
	/** The code of a request that got no answer from the server. */
	public static final int RET_NO_SERVER = -1;
	/** The session keys of the accounts signed in with a password, by account. */
	private static final HashMap<String, byte[]> sTickets = new HashMap<String, byte[]>();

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
	 * OnGetStWithoutPasswd: 0 with its tickets for an account signed in with its password, else
	 * RET_NO_SERVER. Returns the request's code: 0 when it was sent.
	 */
	public int GetStWithoutPasswd(final String account, final long srcAppId, final long dstAppId, final WUserSigInfo sigInfo) {
		if (!bound)
			return RET_NO_SERVER;
		handler.post(new Runnable() {
			public void run() {
				MsfWtloginServiceListener l = listener;
				if (!bound || l == null)
					return;
				byte[] key;
				synchronized (sTickets) {
					key = sTickets.get(account);
				}
				if (key != null) {
					if (sigInfo != null)
						sigInfo._sKey = key.clone();
					l.OnGetStWithoutPasswd(account, srcAppId, dstAppId, 0, 0L, sigInfo, 0, new ErrMsg(0, ""));
				} else {
					l.OnGetStWithoutPasswd(account, srcAppId, dstAppId, 0, 0L, sigInfo, RET_NO_SERVER,
							new ErrMsg(RET_NO_SERVER, "no sign-in server"));
				}
			}
		});
		return 0;
	}

	/**
	 * Signs an account in with its password: the answer goes to OnGetStWithPasswd with 0 and the
	 * account's tickets (a new session key) in sigInfo. Returns the request's code: 0 when it was
	 * sent, else RET_NO_SERVER.
	 */
	public int GetStWithPasswd(final String account, final long appId, final String password, final WUserSigInfo sigInfo) {
		if (!bound)
			return RET_NO_SERVER;
		handler.post(new Runnable() {
			public void run() {
				MsfWtloginServiceListener l = listener;
				if (!bound || l == null)
					return;
				byte[] key = new byte[16];
				new SecureRandom().nextBytes(key);
				synchronized (sTickets) {
					sTickets.put(account, key);
				}
				WUserSigInfo tickets = sigInfo != null ? sigInfo : new WUserSigInfo();
				tickets._sKey = key.clone();
				l.OnGetStWithPasswd(account, appId, 0, 0L, password, null, tickets, 0, new ErrMsg(0, ""));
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
