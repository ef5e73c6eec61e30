/*
 * Cover surface over the preview. When its surface changes while the application's VideoController
 * is paused, it asks the owning activity, which must be a ChatVideoActivity, to draw the cover
 * frame.
 */
package com.tencent.mobileqq.video.surfaceview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.mobileqq.activity.ChatVideoActivity;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.video.VideoController;

public class PreviewCover extends SurfaceView implements SurfaceHolder.Callback {
	private Context context = null;
	private QQApplication app;
	private VideoController videoController;
	
	public PreviewCover(Context context) {
		super(context);
		this.context = context;
		
		
		getHolder().addCallback(this);
		app = (QQApplication) context.getApplicationContext();
		if(app!=null)
			videoController = app.getVideoController();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Only the paused state triggers drawing; otherwise a surface change does nothing.
		if(videoController.paused){
			((ChatVideoActivity) context).drawCoverFrame();
		}
	}

	
	
	public void surfaceCreated(SurfaceHolder holder) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
}
