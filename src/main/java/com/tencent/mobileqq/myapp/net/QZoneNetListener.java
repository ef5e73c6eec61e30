package com.tencent.mobileqq.myapp.net;

import android.os.Bundle;

/** Told how a QZoneNetTask goes: it starts, the answer's bytes come, it fails, it ends. */
public interface QZoneNetListener
{
	void onTaskStart();

	void onDataReceived(byte[] data, int length);

	void onRequestFailed(Bundle request, int code, String message);

	void onTaskEnd();

	void onRequestFinished(Bundle request);
}
