package com.tencent.mobileqq.chat;

/** Shared names of the secret (burn-after-reading) file messages: their log tag and progress figures. */
public class SecretFileContents {
	/** The log tag every step of a secret file is logged under. */
	public static final String TAG = "secretfile";
	/**
	 * The progress, in percent, a secret file being sent shows at least once sending has started, so
	 * the bubble does not sit at 0 while the upload connects.
	 */
	public static final int SENDING_START_FAKE_PROGRESS = 5;
}
