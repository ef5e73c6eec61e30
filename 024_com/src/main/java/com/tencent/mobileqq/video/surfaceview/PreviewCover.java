/*
 * Pairs with the preview surface. When its surface changes while the video controller reports
 * paused, it asks the hosting ChatVideoActivity to draw a cover frame; otherwise it draws nothing.
 */
package com.tencent.mobileqq.video.surfaceview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.mobileqq.activity.ChatVideoActivity;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.av.VideoController;

public class PreviewCover extends SurfaceView implements SurfaceHolder.Callback {
	private Context context = null;
	private VideoAppInterface app;
	private VideoController videoController;
	
	public PreviewCover(Context context) {
		super(context);
		this.context = context;
		
		
		getHolder().addCallback(this);
		// The controller is looked up once, as in Preview, and stays null if the runtime is null.
		// surfaceChanged then does nothing.
		app = (VideoAppInterface) ((BaseApplicationImpl) context.getApplicationContext()).runtime;
		if(app!=null)
			videoController = app.getVideoController();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The context must be a ChatVideoActivity.
		if(videoController != null && videoController.paused){
			((ChatVideoActivity) context).drawCoverFrame();
		}
	}

	
	
	public void surfaceCreated(SurfaceHolder holder) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
}
