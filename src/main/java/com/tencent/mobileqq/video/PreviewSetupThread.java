package com.tencent.mobileqq.video;

import android.widget.FrameLayout;

import com.tencent.mobileqq.activity.ChatVideoActivity;

/**
 * Finishes ChatVideoActivity's preview off the creating call: once both containers are laid out,
 * the local placeholder frame (and, while paused, the cover) is drawn on the UI thread.
 */
public class PreviewSetupThread extends Thread {
	final ChatVideoActivity activity;
	final FrameLayout bigContainer;
	final FrameLayout smallContainer;

	public PreviewSetupThread(ChatVideoActivity activity, FrameLayout bigContainer, FrameLayout smallContainer) {
		this.activity = activity;
		this.bigContainer = bigContainer;
		this.smallContainer = smallContainer;
	}

	@Override
	public void run() {
		bigContainer.post(new Runnable() {
			public void run() {
				if (activity.isFinishing() || activity.surfaceView == null)
					return;
				activity.drawPreviewFrame();
				if (activity.videoController.paused)
					activity.drawCoverFrame();
			}
		});
	}
}
