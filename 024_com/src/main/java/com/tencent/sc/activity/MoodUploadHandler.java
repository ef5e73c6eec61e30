package com.tencent.sc.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.sc.R;
import com.tencent.sc.lbs.updateAddress;
import com.tencent.sc.qzone.QZoneServiceImpl;

/**
 * The mood page's handler: results of the photo upload (601 sent, 602 failed) and of the mood
 * (1001 published), request errors (500), and the answer of the location request.
 */
class MoodUploadHandler extends Handler {
	private final QZonePublishMoodActivity activity;

	MoodUploadHandler(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 601:
		case 602:
		case 1001:
			if (activity.uploadInProgress) {
				activity.onUploadResult(msg);
			}
			break;
		case 500:
			activity.handleRequestError(msg);
			break;
		case updateAddress.MSG_LOCATED:
			activity.positionResponse = QZoneServiceImpl.getRSP();
			activity.locationCloseButton.setVisibility(View.VISIBLE);
			if (activity.positionResponse != null && activity.positionResponse.getStrRoad() != null) {
				Toast.makeText(activity, activity.positionResponse.getStrRoad(), Toast.LENGTH_SHORT).show();
			}
			break;
		case updateAddress.MSG_LOCATE_FAILED:
			activity.isLocating = false;
			activity.positionResponse = null;
			Toast.makeText(activity, R.string.sc_mood_locate_failed, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
