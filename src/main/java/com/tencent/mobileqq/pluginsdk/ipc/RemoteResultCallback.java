package com.tencent.mobileqq.pluginsdk.ipc;

import android.os.Bundle;

/** The answer to an asynchronous command sent to the host. */
public abstract class RemoteResultCallback {
	public abstract void onCallback(Bundle result);
}
