/*
 * Receives a download's start, float progress and end; HttpDownload calls onFinish with the
 * success flag, the task's path and its url.
 */
package com.welveno.util;

public interface HttpDownload$HttpDownloadListener {
	abstract void onFinish(boolean flag, String s, String s1);

	abstract void onProgress(float f);
	
	abstract void onStart(String url);
}
