// Stands in for the native video engine (camera, codec, audio device and the call server's
// channel), a device and a server that this build does not have. It is opened and closed, and a
// call it is asked to close has no peer to tell.
package com.tencent.av.core;

import android.content.Context;

/** The video engine of one process: opened once, asked to close calls, then closed. */
public class VcControllerImpl {
	private boolean opened;

	/** Opens the engine for the given account; false when it is already open. */
	public synchronized boolean init(Context context, String selfUin) {
		if (opened)
			return false;
		opened = true;
		return true;
	}

	public synchronized boolean isOpened() {
		return opened;
	}

	/** Closes the call with the peer (0), or -1 when the engine is not open. */
	public int close(long peerUin, int reason) {
		return isOpened() ? 0 : -1;
	}

	/** Closes the engine; a later init opens it again. */
	public synchronized void uninit() {
		opened = false;
	}
}
