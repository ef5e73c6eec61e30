// Stands in for the maker's payment SDK key manager (com.pay.buyManager.APGetKeyManager), which asks the
// pay server for the session keys. The pay server is not here: every request fails, on the main thread.
package com.pay.buyManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class APGetKeyManager {
	public APGetKeyManager(Context context) {
	}

	public void changeKey(final IAPGetKeyCallBack callBack) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.onGetKeyFail("no pay server");
			}
		});
	}
}
