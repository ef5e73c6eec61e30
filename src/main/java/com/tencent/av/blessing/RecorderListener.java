package com.tencent.av.blessing;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.QQRecorder$OnQQRecorderListener;

/** The blessing's sound recording: when the microphone fails, the error dialog shows. */
public class RecorderListener implements QQRecorder$OnQQRecorderListener {
	final StarSendBlessingsActivity activity;
	public RecorderListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRecordError(String path) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (!activity.isFinishing() && !activity.errorShown)
					activity.showErrorDialog(activity.getString(R.string.starbless_need_record));
			}
		});
	}
	@Override
	public void onRecordData(String path, byte[] data) {
	}
	@Override
	public void onRecordResult(String path, String result) {
	}
	@Override
	public void onRecordStart(String path) {
	}
	@Override
	public void onRecordStop(String path) {
	}
}
