package com.tencent.mobileqq.troop.utils;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Told the answer of an HttpWebCgiAsyncTask on the main thread: the page's JSON, or null when the
 * request failed or the answer was no JSON object; with the request code and extras the task was
 * made with.
 */
public interface HttpWebCgiAsyncTask$Callback {
	void onResult(JSONObject result, int requestCode, Bundle extras);
}
