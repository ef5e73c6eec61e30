/*
 * Receives an upload's float progress and, through onFinish, whether it succeeded.
 */
package com.welveno.util;

public interface HttpUpload$HttpUploadListener {
	abstract void onFinish(boolean flag);
	
	abstract void onProgress(float f);
}
