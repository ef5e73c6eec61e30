package com.tencent.mobileqq.shortvideo.activity.record;

import android.view.View;

import com.tencent.maxvideo.common.MessageStruct;
import com.tencent.maxvideo.mediadevice.AVCodec;
import com.tencent.mobileqq.shortvideo.common.GloableValue;
import com.tencent.mobileqq.shortvideo.mediadevice.CodecParam;
import com.tencent.mobileqq.shortvideo.mediadevice.Lock;
import com.tencent.mobileqq.shortvideo.mediadevice.RecordManager;

/**
 * Ready to record: pressing the record button records (RecordState); done, once the shortest video
 * is recorded, has the encoder finish the video, and then it can be sent (PreviewState).
 */
public class IdleState extends BaseState {
	public IdleState(StateManager manager) {
		super(manager);
	}

	@Override
	public void enter() {
		int recorded = (int) manager.recordedTime;
		manager.recordButton.setVisibility(View.VISIBLE);
		manager.recordButton.setEnabled(recorded < CodecParam.maxDuration);
		manager.toggleButton.setVisibility(View.VISIBLE);
		manager.toggleButton.setEnabled(true);
		manager.doneButton.setVisibility(View.VISIBLE);
		manager.doneButton.setEnabled(recorded >= CodecParam.minDuration);
		manager.sendButton.setVisibility(View.INVISIBLE);
		manager.progressBar.setVisibility(recorded > 0 ? View.VISIBLE : View.INVISIBLE);
		manager.minTimeTip.setVisibility(recorded > 0 && recorded < CodecParam.minDuration ? View.VISIBLE : View.GONE);
		manager.hintText.setVisibility(recorded == 0 ? View.VISIBLE : View.GONE);
		manager.maskLayout.setVisibility(View.GONE);
	}

	@Override
	public void onViewClick(int id) {
		if (id == ID_RECORD) {
			if (manager.recordedTime < CodecParam.maxDuration)
				manager.changeState(new RecordState(manager));
		} else if (id == ID_TOGGLE) {
			manager.cameraPreview.switchCamera();
			manager.toggleButton.setSelected(manager.cameraPreview.frontCamera);
		} else if (id == ID_DONE) {
			finishVideo();
		}
	}

	/** Has the encoder finish the video; the screen takes no clicks until it is done. */
	void finishVideo() {
		if (manager.recordedTime < CodecParam.minDuration)
			return;
		Lock.isLocked = true;
		manager.maskLayout.setVisibility(View.VISIBLE);
		manager.doneButton.setEnabled(false);
		String path = GloableValue.currentVideoPath != null ? GloableValue.currentVideoPath : GloableValue.newVideoPath();
		RecordManager.getInstance().getAVCodec().finishEncode(path, (int) manager.recordedTime);
	}

	@Override
	public void onAVCodecEvent(AVCodec.AVCodecCallback callback, MessageStruct message) {
		if (message.mId != AVCodec.MSG_ENCODE_DONE)
			return;
		Lock.isLocked = false;
		manager.videoPath = (String) message.mObj0;
		manager.changeState(new PreviewState(manager));
	}
}
