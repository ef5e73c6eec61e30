package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.activity.aio.audiopanel.CommonRecordSoundPanel;

import cooperation.troop_homework.outer.TroopHWRecordActivity;

/** The homework recording screen's handler: the panel tells it when a recording has stopped. */
public class TroopHWRecordHandler extends Handler {
	private final TroopHWRecordActivity activity;

	public TroopHWRecordHandler(TroopHWRecordActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == CommonRecordSoundPanel.MSG_RECORD_STOP) {
			activity.onRecordStopped();
		}
	}
}
