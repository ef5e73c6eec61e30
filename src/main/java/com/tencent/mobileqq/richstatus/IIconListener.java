package com.tencent.mobileqq.richstatus;

import android.graphics.Bitmap;

/**
 * Told when a status icon (of an action or a template) has been fetched. onGetIcon, onIconLoaded
 * and onIconUpdated are one call under the names different screens use: the status manager calls
 * onGetIcon, and a listener implements whichever it knows.
 */
public interface IIconListener {
	default void onGetIcon(int bizType, int iconId, Bitmap icon) {
		onIconLoaded(bizType, iconId, icon);
	}

	default void onIconLoaded(int bizType, int iconId, Bitmap icon) {
		onIconUpdated(bizType, iconId, icon);
	}

	default void onIconUpdated(int bizType, int iconId, Bitmap icon) {
	}
}
