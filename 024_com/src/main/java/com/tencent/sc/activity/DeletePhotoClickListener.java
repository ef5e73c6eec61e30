package com.tencent.sc.activity;

import android.view.View;
import android.widget.ImageView;

import com.tencent.sc.R;
import com.tencent.sc.app.DraftMgr;
import com.tencent.sc.app.ScSettingUtil;

/** Takes the photo off the mood, as deleting it in the preview does. */
class DeletePhotoClickListener implements View.OnClickListener {
	private final QZonePublishMoodActivity activity;

	DeletePhotoClickListener(QZonePublishMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoPreview.setImageResource(R.drawable.sc_mood_add_photo);
		activity.photoPreview.setScaleType(ImageView.ScaleType.CENTER);
		activity.hasImage = false;
		activity.updateSubmitState();
		activity.deletePhotoButton.setVisibility(View.GONE);
		QZonePublishMoodActivity.upImgFrom = QZonePublishMoodActivity.upImgFromInit;
		ScSettingUtil.getSharedPreferences().edit()
				.putInt(QZonePublishMoodActivity.ImgFrom, QZonePublishMoodActivity.upImgFromInit).commit();
		activity.photoUploader.filePath = null;
		DraftMgr.clearMoodPhotoDraft(activity);
	}
}
