package com.tencent.mobileqq.shortvideo.activity.record;

import com.tencent.mobileqq.R;
import com.tencent.maxvideo.common.MessageStruct;
import com.tencent.maxvideo.mediadevice.AVCodec;
import com.tencent.mobileqq.shortvideo.common.TCTimer;

/** A state of the record screen; it takes the screen's clicks and the devices' events. */
public abstract class BaseState {
	/** The ids of the record screen's buttons. */
	public static final int ID_RECORD = R.id.short_video_record;
	public static final int ID_TOGGLE = R.id.short_video_toggle;
	public static final int ID_DONE = R.id.short_video_done;

	protected final StateManager manager;

	protected BaseState(StateManager manager) {
		this.manager = manager;
	}

	/** Shows the state on the screen's views. */
	public abstract void enter();

	public void pause() {
		manager.cameraPreview.stopPreview();
	}

	public void resume() {
		manager.cameraPreview.startPreview();
	}

	public void onViewClick(int id) {
	}

	/** Back or cancel: asks whether to give up what was recorded. */
	public boolean onBack() {
		manager.activity.confirmDiscardRecord();
		return true;
	}

	public void onAVCodecEvent(AVCodec.AVCodecCallback callback, MessageStruct message) {
	}

	public void onObserverEvent(Object sender, int event, Object... args) {
	}

	public void onTimerCallback(TCTimer.TCTimerCallback callback, boolean running, int elapsed, int interval) {
	}
}
