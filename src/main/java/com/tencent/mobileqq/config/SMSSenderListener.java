package com.tencent.mobileqq.config;

/** Told how sending an SMS ended: status 2 when it was handed to the device, 1 when it failed, for the given index. */
public interface SMSSenderListener {
	void onSendResult(int status, int index);
}
