// Stands in for the nearby-transfer device link (sending files to a phone nearby over Wi-Fi), which
// this build does not have: no device is ever found or connected, so the link stays idle and every
// send fails.
package com.tencent.qlink.app;

import java.util.List;

/** The session of the nearby-transfer link: its state, the peer, and the files sent to it. */
public class QlinkManager {
	/** The state of a link that has no session: nothing searched, nothing connected. */
	public static final int STATE_IDLE = 0;

	/** Never shown: there is no session to show. */
	public boolean isTransferPageShown() {
		return false;
	}

	public boolean isBusy() {
		return false;
	}

	public boolean isConnecting() {
		return false;
	}

	public int getState() {
		return STATE_IDLE;
	}

	/** 1 sends, 2 receives; 0 while no session has a direction. */
	public int getMode() {
		return 0;
	}

	/** The page of the session the user was on last; 0 when there is none. */
	public int getLastStayPage() {
		return 0;
	}

	/** The uin of the connected phone; null, as none is ever connected. */
	public String getPeerUin() {
		return null;
	}

	/** Ends the session: the link is idle already. */
	public void resetSession() {
	}

	/**
	 * Hands the files at paths to the phone of peerUin. There is no connected phone, so nothing is
	 * sent and false is returned.
	 */
	public boolean sendFiles(String peerUin, List paths) {
		return false;
	}
}
