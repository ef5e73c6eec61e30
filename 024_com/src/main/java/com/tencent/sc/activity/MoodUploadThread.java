package com.tencent.sc.activity;

import java.io.File;

/** Sends a mood's photo with its text as description; the result goes to the page's handler. */
class MoodUploadThread extends Thread {
	private final QZonePublishMoodActivity activity;
	private final File picFile;
	private final String content;
	private final String location;

	MoodUploadThread(QZonePublishMoodActivity activity, File picFile, String content, String location) {
		this.activity = activity;
		this.picFile = picFile;
		this.content = content;
		this.location = location;
	}

	@Override
	public void run() {
		activity.photoUploader.setFilePath(picFile.getPath());
		activity.photoUploader.remark = content;
		activity.photoUploader.setPosition(activity.positionResponse);
		activity.photoUploader.setUseGps(location != null && activity.positionResponse != null);
		activity.photoUploader.uploadPhoto(picFile.getName(), content, "");
	}
}
