package com.tencent.sc.activity;

import android.view.View;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.R;

import java.io.File;

/**
 * The preview's main-thread side of its loading and compressing work: shows the decoded photo and
 * its size (status 0), or a toast when it cannot be read (status 2); shows a compressed copy, with
 * "cancel compress" when the compress button made it.
 */
class PreviewHandler extends Handler {
	private final SCPhotoPreview activity;

	PreviewHandler(SCPhotoPreview activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SCPhotoPreview.SUCCESS_WHAT:
			SCPhotoPreview.currentStatus = 0;
			activity.loadingProgress.setVisibility(View.GONE);
			activity.imageSwitcher.setImageBitmap((Bitmap) msg.obj);
			if (activity.imagePath != null) {
				long size = new File(activity.imagePath).length();
				SCPhotoPreview.access$1700(activity, size, -1L);
			}
			break;
		case SCPhotoPreview.EXCEPTION_WHAT:
			SCPhotoPreview.currentStatus = 2;
			activity.loadingProgress.setVisibility(View.GONE);
			Toast.makeText(activity, activity.getString(R.string.photo_preview_file_not_found), Toast.LENGTH_SHORT).show();
			break;
		case SCPhotoPreview.SUCCESS_COMPRESS:
			activity.imagePath = (String) msg.obj;
			activity.imageUri = Uri.fromFile(new File(activity.imagePath));
			if (msg.arg1 == 1) {
				activity.setButtonLabels(null, null, activity.getString(R.string.photo_preview_cancel_compress));
			}
			activity.loadImage();
			break;
		case SCPhotoPreview.EXCEPTION_COMPRESS:
			activity.loadImage();
			break;
		default:
			break;
		}
	}
}
