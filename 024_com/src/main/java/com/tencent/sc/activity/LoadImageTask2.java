package com.tencent.sc.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Decodes the preview's photo (its path, else its uri) at a size that fits the screen, and tells
 * the preview's handler: SUCCESS_WHAT with the bitmap, or EXCEPTION_WHAT.
 */
class LoadImageTask2 implements Runnable {
	private final SCPhotoPreview activity;

	LoadImageTask2(SCPhotoPreview activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			if (activity.imagePath != null) {
				in = new FileInputStream(activity.imagePath);
			} else {
				in = activity.getContentResolver().openInputStream(activity.imageUri);
			}
			// the decoding reads the stream's size first and then rewinds it
			in = new BufferedInputStream(in, 1 << 20);
			in.mark(1 << 20);
			if (activity.imageUri == null) {
				activity.imageUri = Uri.parse(activity.imagePath);
			}
			bitmap = SCPhotoPreview.access$1400(activity, in);
		} catch (Exception e) {
			bitmap = null;
		} catch (OutOfMemoryError e) {
			bitmap = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
		if (bitmap != null) {
			activity.handler.obtainMessage(SCPhotoPreview.SUCCESS_WHAT, bitmap).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(SCPhotoPreview.EXCEPTION_WHAT);
		}
	}
}
