package com.tencent.biz.common.util;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.data.OpenID;

/**
 * Told the outcome of an open-id lookup (OpenIdInterface.getOpenID): onGetOpenId gets the open id
 * of the current account for the asking app, or false and null when the server gave none.
 */
public class OpenIdObserver implements BusinessObserver {
	public static final int TYPE_GET_OPENID = 1;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		if (type == TYPE_GET_OPENID) {
			onGetOpenId(isSuccess, data instanceof OpenID ? (OpenID) data : null);
		}
	}

	protected void onGetOpenId(boolean success, OpenID openID) {
	}
}
