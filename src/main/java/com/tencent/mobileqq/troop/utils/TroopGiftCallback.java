package com.tencent.mobileqq.troop.utils;

/** Told the answer of a gift request: whether it succeeded, and its body (null on failure). */
public interface TroopGiftCallback {
	void onResult(boolean success, byte[] data);
}
