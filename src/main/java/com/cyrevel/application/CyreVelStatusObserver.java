package com.cyrevel.application;

import android.os.Bundle;

import mqq.observer.BusinessObserver;

/**
 * Told by CyreVelStatusServlet how a signature history request ended. The statuses a successful
 * answer brings are already stored by the status manager; the bundle says whose they are, whether
 * the request started from the newest entry and whether older ones remain.
 */
public class CyreVelStatusObserver implements BusinessObserver {
	public static final int TYPE_STATUS_HISTORY = 1;

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle bundle) {
		if (type == TYPE_STATUS_HISTORY) {
			if (bundle == null) {
				bundle = new Bundle();
			}
			onGetStatusHistory(isSuccess, bundle.getString(CyreVelStatusServlet.KEY_UIN),
					bundle.getBoolean(CyreVelStatusServlet.KEY_FROM_BEGIN), bundle.getBoolean(CyreVelStatusServlet.KEY_OVER, true));
		}
	}

	protected void onGetStatusHistory(boolean isSuccess, String uin, boolean fromBegin, boolean over) {
	}
}
