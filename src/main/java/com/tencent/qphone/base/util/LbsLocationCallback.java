package com.tencent.qphone.base.util;

import android.os.RemoteException;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;

/** The listener of the upgrade check: hands the answer on to the listener the request had. */
public class LbsLocationCallback extends IBaseActionListener.Stub {
	final IBaseActionListener listener;

	public LbsLocationCallback(IBaseActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActionResult(FromServiceMsg msg) throws RemoteException {
		if (listener != null)
			listener.onActionResult(msg);
	}

	@Override
	public void onRecvFromMsg(FromServiceMsg msg) throws RemoteException {
		if (listener != null)
			listener.onRecvFromMsg(msg);
	}
}
