package com.tencent.mobileqq.nearbyvideochat.data;

/** Told whether a gift reached the partner: on success, how many seconds it added to the chat. */
public interface NearbyVideoGiftCallback {
	void onResult(boolean success, int addTime, String message);
}
