package com.tencent.mobileqq.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tencent.mobileqq.data.SecretFileInfo;
import com.tencent.mobileqq.utils.ImageUtil;

/**
 * Opens SecretFileViewActivity's secret picture off the main thread: the file's head is decrypted
 * with the key it was sent with. The seconds it may still be seen are taken first; a picture that
 * does not open closes the screen.
 */
class SaveFileTask extends AsyncTask<Void, Void, Bitmap>
{
	final SecretFileViewActivity activity;
	final SecretFileInfo info;
	private final int width;
	private final int height;

	SaveFileTask(SecretFileViewActivity activity, SecretFileInfo info)
	{
		this.activity = activity;
		this.info = info;
		this.width = activity.getResources().getDisplayMetrics().widthPixels;
		this.height = activity.getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	protected Bitmap doInBackground(Void... params)
	{
		this.activity.startTime = this.info.getOverTime();
		return ImageUtil.decodeSecretBitmap(this.info.localpath, this.info.bmpHeadLen, this.info.encryptKey, this.width, this.height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
		if (this.activity.isFinishing()) {
			return;
		}
		if (bitmap == null) {
			this.activity.finish();
			return;
		}
		this.activity.showBitmap(bitmap);
	}
}
