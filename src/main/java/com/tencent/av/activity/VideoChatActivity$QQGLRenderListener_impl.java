package com.tencent.av.activity;

import com.tencent.av.opengl.QQGLRenderListener;
import com.tencent.av.opengl.QQGlRender;

/** Counts the frames a view (0 local, 1 remote) draws; the first local one is the camera's. */
public class VideoChatActivity$QQGLRenderListener_impl implements QQGLRenderListener {
	final VideoChatActivity activity;
	final int index;
	int frames;

	public VideoChatActivity$QQGLRenderListener_impl(VideoChatActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public void reset() {
		frames = 0;
	}

	@Override
	public void onRenderFrame(QQGlRender render) {
		if (++frames == 1 && index == 0)
			activity.onCameraFirstFrame();
	}
}
