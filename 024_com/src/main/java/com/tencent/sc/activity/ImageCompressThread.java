package com.tencent.sc.activity;

import com.tencent.mobileqq.utils.ImageUtil;

/**
 * Makes the photo to upload smaller before the preview shows it: a copy named "..._compress" at
 * most MAX_GROUPPIC_WIDTH x MAX_GROUPPIC_HEIGHT. The preview's handler gets SUCCESS_COMPRESS with
 * the copy's path, or EXCEPTION_COMPRESS (the original is shown).
 */
class ImageCompressThread extends Thread {
	private final SCPhotoPreview activity;
	private final String path;

	ImageCompressThread(SCPhotoPreview activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		String compressed = path == null ? null : SCPhotoPreview.access$100(activity, path);
		boolean ok = compressed != null && ImageUtil.compressImagetoSize(activity, path, compressed,
				SCPhotoPreview.MAX_GROUPPIC_WIDTH, SCPhotoPreview.MAX_GROUPPIC_HEIGHT);
		if (ok) {
			activity.handler.obtainMessage(SCPhotoPreview.SUCCESS_COMPRESS, 0, 0, compressed).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(SCPhotoPreview.EXCEPTION_COMPRESS);
		}
	}
}
