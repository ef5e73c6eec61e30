package com.tencent.av.blessing;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.R;

/**
 * The blessing screen's messages: 1 the camera did not open, 2 the video libraries are missing,
 * 10 the backing video's clock ticks (every 100 ms while it plays), 11 recording starts, 12 the
 * lyrics follow the video, 13 the finish button blinks, 14 the camera cell shows, 15 the cover
 * hides, 16 the camera's rendering restarts.
 */
public class BlessingsHandler extends Handler {
	final StarSendBlessingsActivity activity;
	public BlessingsHandler(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (activity.errorShown || activity.isFinishing())
			return;
		switch (msg.what) {
		case 1:
			activity.showErrorDialog(activity.getString(R.string.starbless_need_camera));
			break;
		case 2:
			activity.showErrorDialog(null);
			break;
		case 10:
			if (activity.videoView != null && activity.videoView.isPlaying()) {
				activity.currentVideoTime = activity.videoView.getCurrentPosition();
				sendEmptyMessage(12);
				sendEmptyMessageDelayed(10, 100);
			}
			break;
		case 11:
			if (activity.recorder != null)
				activity.recorder.start(activity.blessingsParams.srcPCMFile);
			break;
		case 12:
			if (activity.lrcView != null)
				activity.lrcView.seekTo(activity.currentVideoTime);
			break;
		case 13:
			if (activity.frameAnimation != null)
				activity.frameAnimation.start();
			break;
		case 14:
			if (activity.glRootView != null)
				activity.glRootView.setVisibility(View.VISIBLE);
			break;
		case 15:
			if (activity.overlayView != null)
				activity.overlayView.setVisibility(View.GONE);
			break;
		case 16:
			activity.startRendering();
			break;
		default:
			break;
		}
	}
}
