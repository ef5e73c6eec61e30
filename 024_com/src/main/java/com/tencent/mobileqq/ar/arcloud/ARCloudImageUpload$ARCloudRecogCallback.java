/*
 * Declares the callback that receives the outcome of an image recognition upload: a success flag,
 * a string id, and the matching AR configuration.
 */
package com.tencent.mobileqq.ar.arcloud;

import com.tencent.mobileqq.ar.aidl.ArConfigInfo;

public interface ARCloudImageUpload$ARCloudRecogCallback {
	void onRecognized(boolean isSuccess, String castId, ArConfigInfo arConfigInfo);
}
