package com.tencent.mobileqq.shortvideo.activity.record;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.shortvideo.RecordActivity;
import com.tencent.mobileqq.shortvideo.common.TCTimer;
import com.tencent.mobileqq.shortvideo.mediadevice.CameraPreview;
import com.tencent.mobileqq.shortvideo.widget.TCProgressBar;

/**
 * The short video record screen's states: ready (IdleState), recording (RecordState) and recorded
 * (PreviewState). RecordActivity hands its views and its events to the current state.
 */
public class StateManager {
	private static StateManager instance;

	public RecordActivity activity;
	public CameraPreview cameraPreview;
	public ImageView recordButton;
	public ImageView toggleButton;
	public ImageView doneButton;
	public Button redoButton;
	public TextView sendButton;
	public TextView hintText;
	public TextView minTimeTip;
	public TCProgressBar progressBar;
	public ViewGroup previewLayout;
	public ViewGroup maskLayout;
	public ViewGroup overlayLayout;
	public ViewGroup controlLayout;
	public String uin;
	public String account;
	/** The ms recorded so far. */
	public double recordedTime;
	/** The encoded video's path, once done. */
	public String videoPath;
	public final TCTimer timer = new TCTimer();
	/** Takes the long press on the preview (10002): the camera focuses where the finger rests. */
	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10002 && msg.obj instanceof MotionEvent) {
				MotionEvent event = (MotionEvent) msg.obj;
				if (cameraPreview != null)
					cameraPreview.focusAt(event.getX(), event.getY());
				event.recycle();
			}
		}
	};
	private BaseState currentState;

	public static synchronized StateManager getInstance() {
		if (instance == null)
			instance = new StateManager();
		return instance;
	}

	public BaseState getCurrentState() {
		if (currentState == null && activity != null) {
			if (cameraPreview.getParent() == null)
				previewLayout.addView(cameraPreview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			changeState(new IdleState(this));
		}
		return currentState;
	}

	public void changeState(BaseState state) {
		currentState = state;
		state.enter();
	}

	public void release() {
		timer.stop();
		handler.removeCallbacksAndMessages(null);
		if (cameraPreview != null)
			cameraPreview.stopPreview();
		currentState = null;
		activity = null;
		synchronized (StateManager.class) {
			if (instance == this)
				instance = null;
		}
	}
}
