/*
 * Walks the preview's imageInfos on a background thread and changes each entry in place: its
 * sendPath, thumbPath, thumbCreated flag and id. onPostExecute then hands that same list object
 * back through the intent. sendPicMessage builds the MessageRecord for one entry and stores the
 * value returned by the message facade as the entry's id.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.AsyncTask;

import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.app.SVIPHandler;
import com.tencent.mobileqq.data.MessageRecord;
import com.tencent.mobileqq.transfile.TranDbRecord$PicDbRecord;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.Iterator;

/**
 * Makes a thumbnail for every entry of imageInfos and stores each as a picture message. The
 * list then goes back through the intent.
 */
public class SendAllTask extends AsyncTask<Void, Void, Void> {
	final NewPhotoPreview preview;

	public SendAllTask(NewPhotoPreview preview) {
		super();
		this.preview = preview;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.preview.showProgress(R.string.portrait_content_description);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// If the list is null, the loop is skipped, but onPostExecute still returns to the source
		// with the null list.
		if ((this.preview.imageInfos != null)) {
			ImageInfo info;
			boolean isSendRaw = false;
			for (Iterator iterator = this.preview.imageInfos.iterator(); iterator
					.hasNext();) {
				info = (ImageInfo) iterator.next();
				// Type 2 entries are treated as raw here. A raw entry always sends its original
				// filePath, and so does any entry whose sendPath is null.
				isSendRaw = info.type == 2;
				if ((info.sendPath == null) || (isSendRaw)) {
					info.sendPath = info.filePath;
				}
				// A missing or empty file is only logged. The entry keeps its old thumbCreated and
				// id values but is still returned in the list.
				if (FileUtils.fileExistsAndNotEmpty(info.sendPath)) {
					// 创建缩略图
					ImageUtil.compressAIOThumbImg(this.preview,
							info.sendPath,
							ImageUtil.getThumbPath(this.preview,
									info.sendPath), !isSendRaw);

					// The thumbnail was just written to the getThumbPath of sendPath, and the same
					// path is computed again here to record it. The last argument of the compress
					// call is true only for non-raw entries.
					info.thumbCreated = true;
					info.thumbPath = ImageUtil.getThumbPath(this.preview,
							info.sendPath);
					this.sendPicMessage(info);
				} else {
					if (QLog.isColorLevel()) {
						QLog.d(NewPhotoPreview.TAG, 2,
								"handlePhoto.doInBackground file not exists or empty:"
										+ info.sendPath);
					}
				}
			}
		}
		return null;
	}

	private void compressLargeRawPhoto(ImageInfo info) {
		if ((info.type == 2) && (info.filePath != null)) {
			long inSize = new File(info.filePath).length();
			if (inSize > 6291456L) {
				NewPhotoPreview._access$1400(this.preview, info);
				if (QLog.isColorLevel()) {
					QLog.d("raw_photo_4_test", 2,
							new StringBuilder()
									.append("compressRawPhotoLargeThan6M,filePath:")
									.append(info.filePath).append("id:")
									.append(info.id).append("in_size:")
									.append(inSize).append("\nout_size:")
									.append(info.outSize).toString());
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		this.preview.dismissProgress();
		// This is the list object that doInBackground changed, so the receiver sees the new
		// sendPath, thumbPath and id values.
		this.preview.getIntent().putParcelableArrayListExtra("imageInfos",
				this.preview.imageInfos);
		this.preview.returnToSource();

	}
	
	/**
	 * Sets info.id to the value returned by addMessage, or to 0 when sendPath is null.
	 */
	private void sendPicMessage(ImageInfo info){
		long msgTime = 0L;
	    if (info.sendPath != null)
	    {
	      MessageRecord record = null;
	      boolean isRaw = info.type == 2;
	      // The record string carries sendPath and a flag chosen by type: the raw-photo flag for
	      // type 2 and the normal photo flag for any other type.
	      String msgData = TranDbRecord$PicDbRecord.makeDbRecord(info.sendPath, 0L, 1, true, null, null, null, null, null, null, 0, isRaw ? TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_RAW_PHOTO : TranDbRecord$PicDbRecord.EXTRA_FLAG_SEND_PHOTO);
	      record = new MessageRecord();
	      record.selfuin = NewPhotoPreview._access$1500(this.preview).getCurrentAccountUin();
	      record.frienduin = info.uin;
	      record.msg = msgData;
	      record.msgtype = -2000;
	      record.isread = true;
	      record.issend = 1;
	      // For types 1000 and 1004, the sender is the preview's groupUin. For every other type,
	      // the sender is the current account.
	      record.istroop = this.preview.curType;
	      if ((this.preview.curType == 1000) || (this.preview.curType == 1004))
	      {
	        if ((this.preview.groupUin == null) || (this.preview.groupUin.length() == 0))
	        {
	          if (QLog.isColorLevel()) {
	            QLog.e(NewPhotoPreview.TAG, 2, new StringBuilder().append("createPicMessageToShow : error groupUin:").append(this.preview.groupUin).toString());
	          }
	    
	        }
	        record.senderuin = this.preview.groupUin;
	      }
	      else
	      {
	        record.senderuin = NewPhotoPreview._access$1600(this.preview).getCurrentAccountUin();
	      }
	      ((SVIPHandler)NewPhotoPreview._access$1700(this.preview).getBusinessHandler(14)).updateMessageRecord(record);
	      // The message is added under the current account, and the returned value becomes the
	      // entry's id.
	      msgTime = NewPhotoPreview._access$1900(this.preview).getMessageFacade().addMessage(record, NewPhotoPreview._access$1800(this.preview).getCurrentAccountUin());
	    }
	    info.id = msgTime;
	}

}
