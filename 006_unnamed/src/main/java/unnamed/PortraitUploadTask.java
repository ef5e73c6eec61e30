/*
 * Prepares a chosen image for portrait upload off the main thread. doInBackground decodes the
 * image with a sample size computed for 960 by 960 and writes it as a JPEG at quality 80 to the
 * uploading-portrait path. onPostExecute then starts the upload from that file, or reports failure
 * to the photo wall adapter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.transfile.ProfileImgDownloader;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PortraitUploadTask extends AsyncTask<Void, Void, String> {
	final PhotoWallActivity activity;
	final String path;

	public PortraitUploadTask(PhotoWallActivity a, String p) {
		activity = a;
		path = p;
	}

	@Override
	protected String doInBackground(Void[] params) {
		OutputStream outputStream = null;
		try {
			String appHeadPath = ProfileCardUtil.getUploadingPortrait();
			FileUtils.delete(appHeadPath, true);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only the image bounds, so the sample size is chosen before
			// any pixels are loaded.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			opts.inSampleSize = ProfileImgDownloader.calculateInSampleSize(
					opts,
					960,
					960);
			opts.inJustDecodeBounds = false;
			Bitmap avatarImg = BitmapFactory.decodeFile(path, opts);
			File appFile = ImageUtil.createNewFile(appHeadPath);
			outputStream = new FileOutputStream(appFile);
			avatarImg.compress(Bitmap.CompressFormat.JPEG, 80,
					outputStream);
			return appHeadPath;
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}
		// Any exception or OutOfMemoryError during decoding or writing ends here with null, which
		// onPostExecute treats as failure.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The result file must also exist and be non-empty; otherwise the uploading cell is ended
		// as failed.
		if (result != null && FileUtils.fileExistsAndNotEmpty(result)) {
			activity.app.getTransferController().uploadPortrait(activity.app.getCurrentUin(),
					result, (byte) 0, 1);
			activity.uploadPortrait(null);
		} else {
			if (QLog.isColorLevel()) {
				QLog.d("Q.profilecard.PhotoWall", 2,
						"uploadPortrait|file not exist or empty");
			}
			activity.rootScrollView.onUploadFinished(false, null, 2131494752);
		}

	}

}
