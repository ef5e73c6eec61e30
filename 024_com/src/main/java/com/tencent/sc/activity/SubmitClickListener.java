package com.tencent.sc.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.sc.R;
import com.tencent.sc.qzone.QZoneServiceImpl;

/**
 * Publishes what was typed: with a photo, the photo goes up with the text as its description
 * (and the position when one was found); without, the text goes as a mood. A tip shows the
 * progress until the result comes to the page's handler.
 */
class SubmitClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	SubmitClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.contentEdit.getText().toString().trim();
		if (activity.uploadInProgress || (text.length() == 0 && !activity.hasImage)) {
			return;
		}
		activity.uploadInProgress = true;
		showTip();
		boolean sent;
		if (activity.hasImage) {
			activity.photoUploader.remark = text;
			activity.photoUploader.setPosition(activity.positionResponse);
			activity.photoUploader.setUseGps(activity.positionResponse != null);
			activity.photoUploader.uploadAsync();
			sent = true;
		} else if (activity.positionResponse != null && activity.positionResponse.getStUsrLoc() != null) {
			LBSAddrProtocol.GPS loc = activity.positionResponse.getStUsrLoc();
			sent = QZoneServiceImpl.get().addMoodWithLocation(text, activity.positionResponse.getStrRoad(),
					new cannon.GPSPoint(loc.getILat(), loc.getILon(), loc.getIAlt()), new cannon.GSMCell());
		} else {
			sent = QZoneServiceImpl.get().addMood(text);
		}
		if (!sent) {
			activity.uploadHandler.sendEmptyMessage(602);
		}
	}

	private void showTip() {
		if (activity.tipDialog == null) {
			activity.tipLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.sc_mood_tip, null);
			activity.progressBar = (ProgressBar) activity.tipLayout.findViewById(R.id.sc_mood_tip_progress);
			activity.statusIcon = (ImageView) activity.tipLayout.findViewById(R.id.sc_mood_tip_icon);
			activity.statusText = (TextView) activity.tipLayout.findViewById(R.id.sc_mood_tip_text);
			activity.tipDialog = new Dialog(activity);
			activity.tipDialog.setContentView(activity.tipLayout);
			activity.tipDialog.setCancelable(false);
		}
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.statusIcon.setVisibility(View.GONE);
		activity.statusText.setText(R.string.sc_mood_sending);
		activity.tipLayout.setVisibility(View.VISIBLE);
		activity.tipDialog.show();
	}
}
