/*
 * Ties the video view's drawing surface to its playback service. When the surface is created or
 * resized, the callback gets the service through LocalVideoFileView's static accessors. It acts
 * only if that service is playing this view's file. On creation it attaches the surface and fits
 * the picture, and on a resize it only fits the picture again.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.view.SurfaceHolder;

import com.tencent.mobileqq.filemanager.fileviewer.FileViewMusicService;

/**
 * The video's surface: once it exists (again) the player draws on it, sized to the screen.
 * (unnamed.SurfaceStateCallback of part 006 is another screen's.)
 */
public class SurfaceStateCallback implements SurfaceHolder.Callback {
	private final LocalVideoFileView view;

	public SurfaceStateCallback(LocalVideoFileView view) {
		this.view = view;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		FileViewMusicService service = LocalVideoFileView.getMusicService(this.view);
		// A service that is playing a different file is left alone, so this surface never shows
		// another file's playback.
		if (service != null && service.isCurrentFile(LocalVideoFileView.getFilePath(this.view))) {
			service.setDisplay(LocalVideoFileView.getDisplayActivity(this.view), LocalVideoFileView.getSurfaceView(this.view));
			service.adjustDisplay(LocalVideoFileView.getDisplayActivity(this.view));
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		FileViewMusicService service = LocalVideoFileView.getMusicService(this.view);
		if (service != null && service.isCurrentFile(LocalVideoFileView.getFilePath(this.view))) {
			// The display was already set in surfaceCreated, so a size change only needs the
			// picture fitted again.
			service.adjustDisplay(LocalVideoFileView.getFrameActivity(this.view));
		}
	}

	/**
	 * Nothing is undone here. The next surfaceCreated sets the display again.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
