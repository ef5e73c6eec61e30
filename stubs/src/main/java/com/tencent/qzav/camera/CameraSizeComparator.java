package com.tencent.qzav.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Stand-in for the live-video AV engine's (qzav, the maker's SDK) preview size order: smaller sizes
 * first, by width and then by height.
 */
public class CameraSizeComparator implements Comparator<Camera.Size> {
	@Override
	public int compare(Camera.Size a, Camera.Size b) {
		if (a.width != b.width) {
			return a.width < b.width ? -1 : 1;
		}
		return a.height < b.height ? -1 : (a.height == b.height ? 0 : 1);
	}
}
