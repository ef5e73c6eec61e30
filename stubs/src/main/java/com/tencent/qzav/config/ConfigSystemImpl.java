package com.tencent.qzav.config;

import android.content.Context;

/**
 * Stand-in for the live-video AV engine's (qzav, the maker's SDK) per-device configuration. The
 * engine's server-sent table of camera angle fixes is not here, so no device needs one (0).
 */
public final class ConfigSystemImpl {
	private ConfigSystemImpl() {
	}

	/** The extra rotation, in quarter turns, for the front or back camera of this device. */
	public static int GetAngleForCamera(Context context, boolean frontCamera, boolean forPreview, byte baseAngle) {
		return 0;
	}
}
