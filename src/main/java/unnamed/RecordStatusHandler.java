package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mobileqq.troop.homework.plugin.widget.HWRecordInfoController;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWRecordInfoController$RecordViewListener;

/**
 * Hands the end of a voice record's download to the record view on the main thread: a fetched
 * record is remembered under its url and told with its local path, a failed one is told alone.
 */
public class RecordStatusHandler extends Handler {
	final HWRecordInfoController controller;

	public RecordStatusHandler(HWRecordInfoController controller) {
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		HWRecordInfoController$RecordViewListener listener = HWRecordInfoController.getRecordViewListener(controller);
		if (msg.what == HWRecordInfoController.STATUS_SUCCESS) {
			controller.saveRecord();
			if (listener != null) {
				listener.onStateChanged(HWRecordInfoController.STATUS_SUCCESS, HWRecordInfoController.getValue(controller));
			}
		} else if (msg.what == HWRecordInfoController.STATUS_FAILED && listener != null) {
			listener.onStateChanged(HWRecordInfoController.STATUS_FAILED, null);
		}
	}
}
