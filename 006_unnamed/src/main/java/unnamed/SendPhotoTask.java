/*
 * Prepares SendPhotoActivity's imageInfos for sending on a worker thread, then returns them. For
 * each entry, doInBackground may lower the type, picks or produces a sendPath, builds a thumbnail
 * and passes the entry to _access$100; one size report follows the loop. onPostExecute sets the
 * result intent and finishes the activity. Unless finishOnly is set, it then starts the class
 * named by the intent's init package and class extras with that same intent.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.tencent.image.GifDrawable;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.activity.photo.SendPhotoActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public class SendPhotoTask extends AsyncTask<Void, Void, Void> {
	final SendPhotoActivity activity;

	public SendPhotoTask(SendPhotoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgress(2131495845);
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (activity.imageInfos != null) {
			Iterator iterator = activity.imageInfos.iterator();
			// type is read before any lowering and is overwritten on each pass, so the report gets
			// the last entry's original type, or 0 for an empty list.
			int type = 0;
			ImageInfo imageInfo;
			while (iterator.hasNext()) {
				imageInfo = (ImageInfo) iterator.next();
				type = imageInfo.type;
				boolean isGif = false;
				boolean isLarge = false;

				if (imageInfo.filePath != null) {
					File sourceFile = new File(imageInfo.filePath);

					// 判断是否是动画
					try {
						isGif = GifDrawable.isGifFile(sourceFile);
						// GIF and large files are forced to type 0, which rules out the raw branch
						// below; an IOException during the GIF check is logged and leaves the type
						// as it was.
						if (isGif) {
							imageInfo.type = 0;
						}
					} catch (IOException e) {
						if (QLog.isColorLevel()) {
							QLog.e("_photo", 2,
									"handlePhoto.doInBackground error", e);
						}
					}
					isLarge = PhotoUtils.isLargeFile(imageInfo.filePath);
					// 判断是否是大图
					if (isLarge) {
						imageInfo.type = 0;
						if (QLog.isColorLevel()) {
							QLog.d("_photo", 2,
									"handlePhoto.doInBackground isLargeImage");
						}
					}
				}
				boolean isSendRaw = false;
				if (imageInfo.type == 2) {// 按原图发送
					isSendRaw = true;
				}

				if (QLog.isColorLevel()) {
					QLog.d("_photo", 2, "handlePhoto.doInBackground,id:"
							+ imageInfo.id + ",isGIF:" + isGif + ",isLarge:"
							+ isLarge + ",isSendRaw:" + isSendRaw);
				}

				ImageUtil.log(imageInfo, "compress_start",
						"SendPhotoActivity.handlePhoto: isRaw=" + isSendRaw);

				// 正式的图片处理 压缩
				if (isSendRaw) {
					// 如果是原图勾选上，则原图发送
					imageInfo.sendPath = imageInfo.filePath;
				} else {
					// For non-raw entries, sendPath is whatever it holds after _access$000 runs;
					// the file check below decides whether a thumbnail is built.
					SendPhotoActivity._access$000(activity, imageInfo);
				}

				// 如果图片存在，则创建缩略图
				if (FileUtils.fileExistsAndNotEmpty(imageInfo.sendPath)) {
					// 创建缩略图
					ImageUtil.compressAIOThumbImg(activity,
							imageInfo.sendPath,
							ImageUtil.getThumbPath(activity,
									imageInfo.sendPath), !isSendRaw);

					imageInfo.thumbCreated = true;
					imageInfo.thumbPath = ImageUtil.getThumbPath(activity,
							imageInfo.sendPath);

					SendPhotoActivity._access$100(activity, imageInfo);

				} else {
					if (QLog.isColorLevel()) {
						QLog.d("SendPhotoActivity", 2,
								"handlePhoto.doInBackground file not exists or empty:"
										+ imageInfo.sendPath);
					}
				}
			}
			PhotoUtils.reportSendSize(SendPhotoActivity._access$200(activity),
					type, activity.imageInfos);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		this.activity.dismissProgress();
		Intent intent = this.activity.getIntent();
		intent.putParcelableArrayListExtra("imageInfos",
				this.activity.imageInfos);
		// An extra_image_sender_tag that is already present is kept; only a missing one gets the
		// default.
		intent.putExtra(AlbumConstants.REQUEST_CODE, 2);

		if (!intent.hasExtra("extra_image_sender_tag"))
			intent.putExtra("extra_image_sender_tag",
					"SendPhotoActivity.handlePhoto");

		// setResult and the later startActivity share one intent object, so the extras added above
		// reach both.
		this.activity.setResult(-1, this.activity.getIntent());
		this.activity.finish();
		if (!this.activity.finishOnly) {
			String cn = intent
					.getStringExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME");
			intent.setClassName(
					intent.getStringExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME"),
					cn);
			// The target comes from the two init extras; the flag value is added to any flags the
			// intent already has.
			intent.addFlags(603979776);
			this.activity.startActivity(intent);
		}
	}

}
