package com.tencent.sc.app;

import com.tencent.qphone.base.util.BaseApplication;
import android.widget.Toast;

/** Shows a short toast from the sc runtime's main thread. */
class ToastRunnable implements Runnable {
	private final String message;

	ToastRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
