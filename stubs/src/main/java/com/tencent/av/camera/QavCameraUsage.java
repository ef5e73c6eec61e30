// Stands in for the video engine's record of which call holds the camera (a device): the
// stand-in engine (VcCamera) opens no camera, so no call ever holds it.
package com.tencent.av.camera;

import android.content.Context;

public class QavCameraUsage {
	/** Whether a video call holds the camera now. */
	public static boolean isCameraBusy(Context context) {
		return false;
	}
}
