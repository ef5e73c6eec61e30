package com.tencent.biz.common.util;

/** Told how a share to QZone ended (ShareToQZone): 0, or the code of the failure. */
public interface ShareToQZoneBack {
	void onShareResult(int errorCode, String errorMsg);
}
