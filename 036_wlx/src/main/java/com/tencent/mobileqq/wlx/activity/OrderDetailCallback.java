/*
 * Location callback for the order detail activity; its result handler is empty, so any location
 * delivered to it is ignored.
 */
package com.tencent.mobileqq.wlx.activity;

import android.os.Bundle;

import com.tencent.mobileqq.wlx.location.LocationCallback;

class OrderDetailCallback implements LocationCallback {
	final OrderDetailActivity activity;

	OrderDetailCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(Bundle request, Bundle location) {
	}
}
