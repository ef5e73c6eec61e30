package com.tencent.mobileqq.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the toasts that a QQToastNotifier posts (message 1, obj a ToastParams), on the looper it
 * is given. A new toast replaces the one showing, so quick messages don't queue up.
 */
public class ToastHandler extends Handler {
	static final int MSG_SHOW_TOAST = 1;
	final QQToastNotifier notifier;

	public ToastHandler(QQToastNotifier notifier, Looper looper) {
		super(looper);
		this.notifier = notifier;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_SHOW_TOAST || !(msg.obj instanceof ToastParams)) {
			return;
		}
		ToastParams params = (ToastParams) msg.obj;
		QQToast toast = params.textString != null
				? QQToast.makeText(notifier.context, params.iconRes, params.textString, params.durationRes)
				: QQToast.makeText(notifier.context, params.iconRes, params.textRes, params.durationRes);
		notifier.cancel();
		notifier.toast = toast.show(params.yOffset);
	}
}
