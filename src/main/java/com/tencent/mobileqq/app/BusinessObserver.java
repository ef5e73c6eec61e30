package com.tencent.mobileqq.app;

/** Told, on the UI thread, the outcome of a business handler's request: its type, success and data. */
public interface BusinessObserver {
	void onUpdate(int type, boolean isSuccess, Object data);
}
