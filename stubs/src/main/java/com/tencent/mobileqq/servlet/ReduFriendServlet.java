// Stands in for the request to the server for the friends to recommend on the user guide's
// friend page (a server that is not rebuilt): every request is answered as failed.
package com.tencent.mobileqq.servlet;

import android.os.Bundle;

import mqq.app.AppRuntime;

/** Asks for recommended friends; the answer goes to the registered ReduFriendObservers. */
public class ReduFriendServlet {
	/** The answer's type given to the observers. */
	public static final int TYPE_REDU_FRIEND = 0;

	/**
	 * Sends the request. The server is not rebuilt, so the observers are told it failed, with no
	 * "redu_list" in the bundle.
	 */
	public static void getReduFriend(AppRuntime app) {
		if (app == null) {
			return;
		}
		app.notifyObserversOf(ReduFriendObserver.class, TYPE_REDU_FRIEND, false, new Bundle());
	}
}
