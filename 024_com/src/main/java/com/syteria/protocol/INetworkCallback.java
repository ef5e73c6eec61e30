/*
 * Single-method callback handed a FromServiceMsg from the service layer.
 */
package com.syteria.protocol;

import com.tencent.qphone.base.remote.FromServiceMsg;

public abstract interface INetworkCallback {
	public abstract void onServiceResponse(FromServiceMsg msg);
}
