package com.tencent.mobileqq.activity;

import android.view.View;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.HexUtil;

import java.io.File;
import java.util.Random;

/**
 * PhotoPreview's ui handler. The fake progress of the album and portrait transfers (131072 a
 * transfer starts: the bar jumps to a random start; 131073 it goes on; 131074 it is complete),
 * the load begin and end (131088, 131089: the send button is off meanwhile), the wait indicator
 * (131090 show, 131091 hide) and the outcome of deleting an album photo (1114115 deleted, 1114116
 * not).
 */
public class UiHandler extends Handler
{
	final PhotoPreview preview;
	private final Random random = new Random();

	public UiHandler(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void handleMessage(Message msg)
	{
		FileMsg fileMsg = msg.obj instanceof FileMsg ? (FileMsg) msg.obj : null;
		switch (msg.what)
		{
		case 131072:
			if (fileMsg != null) {
				Integer progress = (Integer) preview.albumProgressMap.get(fileMsg.fileKey);
				// a photo already on its way keeps its progress
				if (progress != null && progress.intValue() > 0) {
					break;
				}
				preview.fakeStart = preview.progressBar.getMax() / preview.random[random.nextInt(preview.random.length)];
				if (isShown(fileMsg)) {
					preview.progressBar.setProgress(preview.fakeStart);
				}
			}
			break;
		case 131073:
			if (fileMsg != null && isShown(fileMsg)) {
				int max = preview.progressBar.getMax();
				boolean complete = fileMsg.status == FileMsg.STATUS_SEND_FINISHED
						|| fileMsg.status == FileMsg.STATUS_RECV_FINISHED
						|| fileMsg.fileSize > 0L && fileMsg.transferredSize >= fileMsg.fileSize;
				int progress = fileMsg.fileSize > 0L ? (int) Math.min(max, fileMsg.transferredSize * max / fileMsg.fileSize) : 0;
				// the real progress shows once it passes the fake start
				if (progress > preview.fakeStart) {
					preview.updataTopSizeText(fileMsg.fileSize, fileMsg.transferredSize);
					preview.progressBar.setProgress(progress);
				}
				if (complete) {
					preview.progressBar.setProgress(max);
					sendMessageDelayed(obtainMessage(131074, fileMsg), 500L);
				}
			}
			break;
		case 131074:
			if (fileMsg == null) {
				break;
			}
			if (fileMsg.type == FileMsg.TYPE_SEND) {
				portraitUploaded(fileMsg);
			} else {
				albumPhotoDownloaded(fileMsg);
			}
			break;
		case 131088:
			if (preview.tvBtnRight.getVisibility() == View.VISIBLE) {
				preview.tvBtnRight.setEnabled(false);
			}
			break;
		case 131089:
			if (preview.tvBtnRight.getVisibility() == View.VISIBLE) {
				preview.tvBtnRight.setEnabled(true);
			}
			break;
		case 131090:
			preview.waitting.setVisibility(View.VISIBLE);
			break;
		case 131091:
			preview.waitting.setVisibility(View.INVISIBLE);
			break;
		case 1114115:
			dismissDeleting();
			photoDeleted();
			break;
		case 1114116:
			dismissDeleting();
			Toast.makeText(preview, preview.getString(R.string.photo_preview_delete_failed), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/** Whether the transfer is of what the preview shows: the album photo it is at, or its portrait. */
	private boolean isShown(FileMsg fileMsg)
	{
		return fileMsg.fileKey == null || fileMsg.fileKey.equals(preview.currFileKey);
	}

	/** The portrait is uploaded: a new album photo is told to the caller; the preview closes. */
	private void portraitUploaded(FileMsg fileMsg)
	{
		switch (preview.requestType)
		{
		case 801:
		case 802:
			Intent intent = new Intent();
			intent.putExtra("changed", true);
			if (fileMsg.fileKey != null) {
				intent.putExtra("added_filekey", HexUtil.hexStr2Bytes(fileMsg.fileKey));
			}
			preview.setResult(-1, intent);
			preview.recycleCurrImage();
			preview.finish();
			break;
		case 803:
		case 804:
			preview.finish();
			break;
		default:
			break;
		}
	}

	/** An album photo is downloaded: shown when the preview is at it, and marked complete. */
	private void albumPhotoDownloaded(FileMsg fileMsg)
	{
		if (isShown(fileMsg) && fileMsg.filePath != null) {
			Bitmap bitmap = BitmapManager.decodeFile(fileMsg.filePath);
			if (bitmap != null) {
				preview.mSwitcher.setImageBitmap(bitmap);
			}
			File file = new File(fileMsg.filePath);
			if (file.exists() && file.length() != 0L) {
				preview.progressBar.setVisibility(View.INVISIBLE);
				preview.progressBar.setProgress(0);
			}
			// only the account's own album can be deleted from
			boolean own = preview.app.getCurrentAccountUin().equals(preview.touin);
			preview.setBottomBtnText(null, null, own ? preview.getString(R.string.photo_preview_delete) : null);
		}
		if (fileMsg.fileKey != null) {
			preview.albumProgressMap.put(fileMsg.fileKey, Integer.valueOf(100));
		}
	}

	private void dismissDeleting()
	{
		if (preview.deletingProgressDlg != null && preview.deletingProgressDlg.isShowing()) {
			preview.deletingProgressDlg.dismiss();
		}
	}

	/**
	 * The photo shown is deleted: it leaves the album, the caller is told the album changed, and
	 * the preview goes to the photo now at its place (the one before when it was the last), or
	 * closes when none is left.
	 */
	private void photoDeleted()
	{
		preview.portraitChanged = true;
		if (preview.fileKeysList != null) {
			preview.fileKeysList.remove(preview.currFileKey);
		}
		int count = preview.fileKeysList == null ? 0 : preview.fileKeysList.size();
		if (preview.indexInAlbum >= count) {
			preview.indexInAlbum = count - 1;
		}
		preview.photosInAlbumCount = count;
		Intent intent = new Intent();
		intent.putExtra("changed", true);
		preview.setResult(-1, intent);
		if (count == 0) {
			preview.finish();
		} else {
			preview.slideToPortrait(preview.indexInAlbum);
		}
	}
}
