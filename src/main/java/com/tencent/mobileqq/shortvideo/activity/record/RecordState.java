package com.tencent.mobileqq.shortvideo.activity.record;

import android.view.View;

import com.tencent.mobileqq.shortvideo.common.GloableValue;
import com.tencent.mobileqq.shortvideo.common.TCTimer;
import com.tencent.mobileqq.shortvideo.mediadevice.CodecParam;
import com.tencent.mobileqq.shortvideo.mediadevice.RecordManager;

/**
 * Recording while the record button is held: the microphone and camera record and the clock moves
 * the progress bar. Letting go, back, leaving the screen or reaching the longest video stops it;
 * at the longest the video is finished at once.
 */
public class RecordState extends BaseState {
	/** The ms recorded before this piece. */
	private final double startTime;

	public RecordState(StateManager manager) {
		super(manager);
		this.startTime = manager.recordedTime;
	}

	@Override
	public void enter() {
		if (GloableValue.currentVideoPath == null)
			GloableValue.newVideoPath();
		RecordManager.getInstance().getAudioCapture().start();
		RecordManager.getInstance().getVideoRecorder().start();
		manager.timer.start(manager.activity, CodecParam.timerInterval);
		manager.progressBar.setVisibility(View.VISIBLE);
		manager.toggleButton.setEnabled(false);
		manager.doneButton.setEnabled(false);
		manager.hintText.setVisibility(View.GONE);
		manager.minTimeTip.setVisibility(View.GONE);
	}

	/** Stops recording and goes back to IdleState. */
	IdleState stop() {
		manager.timer.stop();
		RecordManager.getInstance().getAudioCapture().stop();
		RecordManager.getInstance().getVideoRecorder().stop();
		IdleState idle = new IdleState(manager);
		manager.changeState(idle);
		return idle;
	}

	@Override
	public void onViewClick(int id) {
		if (id == ID_RECORD)
			stop();
	}

	@Override
	public boolean onBack() {
		stop();
		return true;
	}

	@Override
	public void pause() {
		stop();
		super.pause();
	}

	@Override
	public void onTimerCallback(TCTimer.TCTimerCallback callback, boolean running, int elapsed, int interval) {
		manager.recordedTime = Math.min(startTime + elapsed, CodecParam.maxDuration);
		manager.progressBar.setProgressTime((int) manager.recordedTime);
		if (manager.recordedTime >= CodecParam.maxDuration)
			stop().finishVideo();
	}
}
