package com.tencent.sc.activity;

import android.graphics.Bitmap;

import com.tencent.qphone.base.util.QLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes ScPhotoPreviewActivity's rotated photo back to its file as JPEG, then tells the screen
 * (MSG_SAVEFILE_SUCCESS) so that it goes on to the upload.
 */
public class UploadTask extends Thread {

	private final ScPhotoPreviewActivity activity;

	public UploadTask(ScPhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(activity.photoFilePath);
			if (activity.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				activity.handler.sendEmptyMessage(ScPhotoPreviewActivity.MSG_SAVEFILE_SUCCESS);
			}
		} catch (Exception e) {
			QLog.w(ScPhotoPreviewActivity.LOG_TAG, "save " + activity.photoFilePath, e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
