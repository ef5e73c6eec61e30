/*
 * Receives the reply to an asynchronous request together with the bundle that was sent.
 */
package com.tencent.mobileqq.wlx.ipc;

import android.os.Bundle;

public interface LocationCallback {
	void onResponse(Bundle request, Bundle response);
}
