// Stands in for the client of the app's message service, a server that is not rebuilt: every
// request is answered the way the app handles a failed one.
package com.tencent.mobileqq.msf.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

/** Sends requests to the message service. There is none here: each answer is a failure. */
public class MsfServiceSdk {
	private static final String TAG = "MsfServiceSdk";
	private static final MsfServiceSdk sInstance = new MsfServiceSdk();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static MsfServiceSdk get() {
		return sInstance;
	}

	public String getMsfServiceName() {
		return "com.tencent.mobileqq:MSF";
	}

	/** The answer to a request: no service answers, so it tells the request failed. */
	public FromServiceMsg answer(ToServiceMsg msg) {
		QLog.d(TAG, QLog.CLR, "no message service for " + msg.serviceCmd);
		return FromServiceMsg.failureOf(msg, FromServiceMsg.RESULT_FAIL, "message service unavailable");
	}

	/** Sends a request; its action listener, if any, is told the failed answer. Returns the request id. */
	public int sendMsg(final ToServiceMsg msg) {
		final FromServiceMsg res = answer(msg);
		if (msg.actionListener != null && msg.isNeedCallback()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					try {
						msg.actionListener.onActionResult(res);
					} catch (Exception e) {
						QLog.e(TAG, QLog.USR, "callback failed for " + msg.serviceCmd, e);
					}
				}
			});
		}
		return msg.getRequestId();
	}

	/** Lets go of the message service when the process's runtime ends: answers not yet told are dropped. */
	public void unInitMsfService() {
		handler.removeCallbacksAndMessages(null);
	}
}
