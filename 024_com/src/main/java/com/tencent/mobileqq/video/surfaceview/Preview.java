/*
 * Shows the local camera preview. The constructor takes the video controller from the application
 * runtime and the camera from that controller. surfaceChanged then hands the holder to the camera
 * as its preview display.
 */
package com.tencent.mobileqq.video.surfaceview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.av.camera.VcCamera;
import com.tencent.av.VideoController;

public class Preview extends SurfaceView implements SurfaceHolder.Callback {
	private Context context = null;
	private VideoAppInterface app;
	private VideoController videoController;
	private VcCamera camera ;
	public Preview(Context context) {
		super(context);
		this.context = context;		
		
		getHolder().addCallback(this);
		// Requires the application context to be a BaseApplicationImpl whose runtime is a
		// VideoAppInterface, or the casts throw.
		app = (VideoAppInterface) ((BaseApplicationImpl) context.getApplicationContext()).runtime;
		if(app!=null)
			videoController = app.getVideoController();
		if(videoController!=null)
			camera = videoController.getCamera();
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// No preview while paused or when no camera was obtained.
		if (camera==null || videoController.paused)
			return;
		// The camera is only obtained after a non-null controller, so the paused check above never
		// reads a null controller.
		camera.setPreviewDisplay(holder);
	}
	
}
