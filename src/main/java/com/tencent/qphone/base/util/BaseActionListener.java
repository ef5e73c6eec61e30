package com.tencent.qphone.base.util;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * The service reply listener of the old screens, under the name they import: the same listener as
 * com.syteria.protocol.request.BaseActionListener (ping callbacks dropped, other replies to
 * onActionResult). The old screens add it to the app as an observer, so a reply the app hands to
 * its observers (notifyObservers with a FromServiceMsg) reaches it the same way.
 */
public abstract class BaseActionListener extends com.syteria.protocol.request.BaseActionListener
		implements BusinessObserver {
	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		if (data instanceof FromServiceMsg)
			onRecvFromMsg((FromServiceMsg) data);
	}
}
