/*
 * Stands in for the video player SDK's video view type (the SDK is the app maker's and is not
 * served by any registry). The stand-in view shows no picture.
 */
package com.tencent.qqlive.mediaplayer.view;

import android.view.View;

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
}
