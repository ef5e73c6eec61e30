/*
 * Stands in for the video player SDK's video view type (the SDK is the app maker's and is not
 * served by any registry). The stand-in view shows no picture.
 */
package com.tencent.qqlive.mediaplayer.view;

import android.view.View;
import android.view.ViewGroup;

public interface IVideoViewBase {

	interface IVideoViewCallBack {
		void onSurfaceCreated(Object surface);

		void onSurfaceChanged(Object surface);

		void onSurfaceDestroy(Object surface);
	}

	void addViewCallBack(IVideoViewCallBack callBack);

	void removeViewCallBack(IVideoViewCallBack callBack);

	boolean isSurfaceReady();

	View getCurrentDisplayView();

	/** Drops the current picture surface so the next video starts on a fresh one. */
	void resetView();

	/** The group that holds the picture surface, where overlays (such as comments) go; null if none. */
	default ViewGroup getVideoParentView() {
		View display = getCurrentDisplayView();
		return display != null && display.getParent() instanceof ViewGroup ? (ViewGroup) display.getParent() : null;
	}
}
