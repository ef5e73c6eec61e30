package com.tencent.mobileqq.activity;

import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

/**
 * PhotoPreview's transfer listener. Message 0 (posted by the preview itself) hides the bars;
 * the transfer statuses of the preview's transfer (its _id) move its progress, and in the album
 * and portrait modes go on to the preview's uiHandler as fake progress messages (131072 start,
 * 131073 progress).
 */
public class TransferHandler extends TransProcessorHandler
{
	final PhotoPreview preview;

	public TransferHandler(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 0) {
			// the upload and download screens (5 and 7) keep their bars; in portrait only the album
			// hides them
			boolean hide = preview.isInPortrait() ? 880 == preview.requestType
					: preview.requestType != 7 && preview.requestType != 5;
			if (hide) {
				preview.switchPreviewMode(true);
			}
			return;
		}
		if (!(msg.obj instanceof FileMsg)) {
			return;
		}
		FileMsg fileMsg = (FileMsg) msg.obj;
		// album photos are told by their file key, the portrait upload by the mode, other transfers
		// by the preview's _id
		if (880 == preview.requestType) {
			if (fileMsg.fileKey == null) {
				return;
			}
		} else if (!preview.isInPortrait() && preview._id != fileMsg.transferId) {
			return;
		}
		switch (msg.what)
		{
		case FileMsg.STATUS_SEND_START:
		case FileMsg.STATUS_RECV_START:
			if (880 == preview.requestType) {
				toUiHandler(131072, fileMsg);
			} else {
				preview.progressBar.setProgress(0);
			}
			break;
		case FileMsg.STATUS_SEND_PROCESS:
		case FileMsg.STATUS_RECV_PROCESS:
			if (preview.isInPortrait()) {
				toUiHandler(131073, fileMsg);
			} else {
				preview.updataTopSizeText(fileMsg.fileSize, fileMsg.transferredSize);
				preview.progressBar.setProgress(progressOf(fileMsg));
			}
			break;
		case FileMsg.STATUS_SEND_FINISHED:
			if (preview.isInPortrait()) {
				preview.isUploadingPortrait = false;
				toUiHandler(131073, fileMsg);
			} else {
				showTransferred(fileMsg);
				preview.setBottomBtnText(null, null, null);
			}
			break;
		case FileMsg.STATUS_RECV_FINISHED:
			if (880 == preview.requestType) {
				preview.albumProgressMap.put(fileMsg.fileKey, Integer.valueOf(100));
				preview.picLoadingFinished = true;
				toUiHandler(131073, fileMsg);
			} else if (881 != preview.requestType) {
				showTransferred(fileMsg);
				// the buttons of a downloaded picture: save, doodle, add to emotions
				preview.setBottomBtnText(preview.getString(R.string.photo_preview_save), preview.getString(R.string.photo_preview_doodle),
						preview.getString(R.string.photo_preview_add_emotion));
			}
			break;
		case FileMsg.STATUS_SEND_ERROR:
		case FileMsg.STATUS_RECV_ERROR:
			if (preview.isInPortrait()) {
				preview.isUploadingPortrait = false;
			}
			// an album photo that is not shown fails quietly
			if (880 != preview.requestType || preview.currFileKey.equals(fileMsg.fileKey)) {
				Toast.makeText(preview, preview.getString(R.string.photo_preview_transfer_failed), Toast.LENGTH_SHORT).show();
			}
			break;
		case 3000:
			preview.inputVerifyCode(fileMsg);
			break;
		default:
			break;
		}
	}

	private void toUiHandler(int what, FileMsg fileMsg)
	{
		preview.uiHandler.sendMessage(preview.uiHandler.obtainMessage(what, fileMsg));
	}

	/** The transferred part of the file on the preview's progress bar. */
	private int progressOf(FileMsg fileMsg)
	{
		int max = preview.progressBar.getMax();
		if (fileMsg.fileSize <= 0L) {
			return 0;
		}
		return (int) Math.min(max, fileMsg.transferredSize * max / fileMsg.fileSize);
	}

	/** The transfer ended: the preview shows the file transferred and its size. */
	private void showTransferred(FileMsg fileMsg)
	{
		preview.setTopBtnText(preview.getString(R.string.photo_preview_title), null,
				preview.getString(R.string.photo_preview_size) + ":" + preview.getFileRoundSize(fileMsg.fileSize) + "KB");
		preview.progressBar.setProgress(0);
		if (fileMsg.filePath != null) {
			preview.filePath = fileMsg.filePath;
			preview.uri = Uri.parse(fileMsg.filePath);
			preview.LoadPreviewPhoto();
		}
	}
}
