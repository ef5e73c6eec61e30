package com.tencent.mobileqq.starbless;

/** Told once a template download ends: 1 success, 2 failure. */
public interface StarBlessManager$IDownloadCallback {
	void onDownloadFinished(int result);
}
