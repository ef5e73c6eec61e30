package com.tencent.sc.activity;

import com.tencent.mobileqq.utils.ImageUtil;

/**
 * The "compress" button: makes a smaller copy ("..._compress") of the photo shown, which the
 * preview then shows with a button to go back to the original (SUCCESS_COMPRESS, arg1 1), or
 * EXCEPTION_COMPRESS when it cannot.
 */
class ImageLoadRunnable implements Runnable {
	private final SCPhotoPreview activity;

	ImageLoadRunnable(SCPhotoPreview activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String path = activity.imagePath;
		String compressed = path == null ? null : SCPhotoPreview.access$100(activity, path);
		boolean ok = compressed != null && ImageUtil.compressImagetoSize(activity, path, compressed,
				SCPhotoPreview.MAX_GROUPPIC_WIDTH, SCPhotoPreview.MAX_GROUPPIC_HEIGHT);
		if (ok) {
			activity.handler.obtainMessage(SCPhotoPreview.SUCCESS_COMPRESS, 1, 0, compressed).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(SCPhotoPreview.EXCEPTION_COMPRESS);
		}
	}
}
