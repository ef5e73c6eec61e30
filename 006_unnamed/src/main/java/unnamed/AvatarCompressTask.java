/*
 * Saves a bitmap as a JPEG at the ImageInfo's sendPath on a background thread, then reports back
 * to the preview screen. A progress dialog is shown before the write and dismissed after it. A
 * successful write sets result extras on the preview's intent and either finishes the screen or
 * returns to the source; a failed one shows a toast.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AvatarCompressTask extends AsyncTask<Bitmap, Void, Boolean> {
	final NewPhotoPreview preview;
	final ImageInfo info;


	public AvatarCompressTask(NewPhotoPreview preview, ImageInfo info) {
		super();
		this.preview = preview;
		this.info = info;
	}

	@Override
	protected void onPreExecute() {
		this.preview.showProgress(R.string.edit_nickname_title);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.preview.dismissProgress();
		// On success, isRequestFromChat decides the outcome. True finishes with avatar_filepath
		// set; false puts imageInfos under the "imageInfos" extra and returns to the source.
		if (result) {
			// Both flags are copied from the preview's current modes, not from anything computed
			// by this task.
			this.preview.getIntent().putExtra("changed",
					this.preview.isPhotoWallMode());
			this.preview.getIntent().putExtra("avatar_changed",
					this.preview.isAvatarMode());
			boolean fromChat = this.preview.isRequestFromChat();
			if (fromChat) {
				this.preview.getIntent().putExtra("avatar_filepath",
						this.info.sendPath);
				// -1 is Activity.RESULT_OK.
				this.preview.setResult(-1, this.preview.getIntent());
				this.preview.finish();
			} else {
				this.preview.getIntent().putParcelableArrayListExtra("imageInfos",
						this.preview.imageInfos);
				this.preview.returnToSource();
			}
		}
		else {
			// On failure, the error toast shows and processing is cleared.
			Toast.makeText(this.preview,
					this.preview.getResources().getString(R.string.create_file), Toast.LENGTH_SHORT).show();
			this.preview.processing = false;
		}
	}

	@Override
	protected Boolean doInBackground(Bitmap... params) {
		FileOutputStream fileOutputStream = null;
		// This stays false on every exception path, so the final return reports failure whenever
		// the write throws.
		boolean result = false;
		try {
			// 0 创建文件名
			File file = new File(this.info.sendPath);
			// Only one directory level is created by mkdir. If the grandparent directory is also
			// missing, createNewFile throws, the exception is caught below, and the task returns
			// false.
			if (!file.exists()) {
				File parentFile = file.getParentFile();
				parentFile.mkdir();
				// 1 创建文件
				file.createNewFile();
			}
			fileOutputStream = new FileOutputStream(file);

			// The stream is already open at this point, so a null bitmap leaves a file at sendPath
			// that has been truncated to zero bytes.
			if (params[0] == null) {
				if (QLog.isColorLevel()) {
					QLog.e(NewPhotoPreview.TAG, 2,
							"handlePortrait bitmap is null");
				}
				return false;
			}
			
			// Only the first bitmap argument is written, at quality 90. If compress cannot write,
			// it returns false, and that becomes the task result.
			result =  params[0].compress(Bitmap.CompressFormat.JPEG, 90,
				    fileOutputStream);
			return result;
		} catch (FileNotFoundException e) {

			if (QLog.isColorLevel()) {
				QLog.e(NewPhotoPreview.TAG, 2, e.getMessage());
			}

		} catch (Exception e) {
		
			if (QLog.isColorLevel()) {
				QLog.e(NewPhotoPreview.TAG, 2, e.getMessage());
			}
		} catch (OutOfMemoryError oom) {
			if (QLog.isColorLevel()) {
				QLog.e(NewPhotoPreview.TAG, 2, "handlePortrait oom");
			}
		} finally {
			// This runs on every path, including the early return for a null bitmap. Errors from
			// close are ignored.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
 
	}

}
