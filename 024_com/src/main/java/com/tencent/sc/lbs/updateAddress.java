package com.tencent.sc.lbs;

import LBSAddrProtocol.RspGetPositionApi;

import android.os.Handler;

/**
 * The one location request of the mood page: the screen's handler waiting for it, the last answer
 * (getRSP), and the timeout after which the screen is told that locating failed. The screen gets
 * MSG_LOCATED when the address server answered, MSG_LOCATE_FAILED on a failed answer or timeout.
 */
public class updateAddress {
	public static final int MSG_LOCATED = 90331;
	public static final int MSG_LOCATE_FAILED = 90332;

	private static Handler handler;
	private static RspGetPositionApi rsp;
	private static Runnable timeout;

	/** A new request starts: its answer goes to handler; the last position is dropped. */
	public static synchronized void setHandler(Handler h) {
		cancelTimeout();
		handler = h;
		rsp = null;
	}

	/** Tells the waiting screen that locating failed unless an answer comes within delay ms. */
	public static synchronized void sendErrDelay(long delay) {
		cancelTimeout();
		if (handler == null) {
			return;
		}
		timeout = new Runnable() {
			public void run() {
				answer(null);
			}
		};
		handler.postDelayed(timeout, delay);
	}

	/** The screen no longer waits: nothing more is sent to it. */
	public static synchronized void stopLocating() {
		cancelTimeout();
		handler = null;
	}

	public static synchronized RspGetPositionApi getRSP() {
		return rsp;
	}

	/** The address server's answer (null: it failed) goes to the waiting screen, once. */
	public static synchronized void answer(RspGetPositionApi position) {
		cancelTimeout();
		if (position != null) {
			rsp = position;
		}
		if (handler != null) {
			handler.sendEmptyMessage(position != null ? MSG_LOCATED : MSG_LOCATE_FAILED);
			handler = null;
		}
	}

	private static void cancelTimeout() {
		if (timeout != null && handler != null) {
			handler.removeCallbacks(timeout);
		}
		timeout = null;
	}
}
