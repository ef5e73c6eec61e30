/*
 * Receives file-transfer messages and drives the preview's progress, buttons and image from them.
 * A null FileMsg is ignored, and messages other than what 0 are ignored unless the FileMsg
 * transferId equals the preview's _id. The reaction depends on requestType. Types 801–804 are
 * routed through fake progress message 131073, 880 (album) tracks per-file progress and state, and
 * other types update the progress bar and size text and reload the photo when the file completes.
 * Message 131073 stores the portrait path and finishes the activity when in portrait mode.
 */
package unnamed;

import android.net.Uri;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

public class PhotoPreviewTransferHandler extends TransProcessorHandler
{
	final PhotoPreview preview;

	public PhotoPreviewTransferHandler(PhotoPreview photopreview)
	{
		super();
		preview = photopreview;
	}

	@Override
	public void handleMessage(Message message)
	{
		FileMsg filemsg = (FileMsg)message.obj;
		// message 0 applies to any transfer, all others only to the transfer of this preview
		if (filemsg == null || message.what != 0 && preview._id != filemsg.transferId)
			return;
		switch (message.what)
		{
		// In portrait mode only type 880 switches the preview mode. Otherwise, every type except 5
		// and 7 does.
		case 0:
			if (!preview.isInPortrait())
			{
				if (preview.requestType != 7 && preview.requestType != 5)
					preview.switchPreviewMode(true);
			} else if (880 == preview.requestType)
			{
				preview.switchPreviewMode(true);
			}
			break;

		// For a transfer start, type 880 posts a fake 131072 message immediately and other types
		// reset the bar.
		case 1001: 
		case 2001: 
			if (880 == preview.requestType)
			{
				preview.sendFakeProgressMsg(131072, filemsg, 0L);
			} else
			{
				preview.progressBar.setProgress(0);
			}
			break;

		case 1002: 
		case 2002: 
			switch (preview.requestType)
			{
			case 801: 
			case 802: 
			case 803: 
			case 804: 
				preview.sendFakeProgressMsg(131073, filemsg, 0L);
				break;

			default:
				// For type 880 only 1002 reaches this update, and 2002 is skipped.
				if (880 != preview.requestType || 2002 != message.what)
				{
					long fileSize = filemsg.fileSize;
					long transferredSize = filemsg.transferredSize;
					preview.updataTopSizeText(fileSize, transferredSize);
					// Progress is scaled to the bar maximum in long arithmetic. For example, 300
					// of 1200 bytes with a maximum of 100 gives 25. A zero file size gives 0, and
					// Math.min caps the value at the maximum.
					int progress = filemsg.fileSize > 0L ? (int)((filemsg.transferredSize * (long)preview.progressBar.getMax()) / filemsg.fileSize) : 0;
					preview.progressBar.setProgress(Math.min(progress, preview.progressBar.getMax()));
				}
				break;
			}
			break;

		case 1003: 
			switch (preview.requestType)
			{
			case 801:
			case 802:
				preview.isUploadingPortrait = false;
				preview.sendFakeProgressMsg(131073, filemsg, 0L);
				break;

			case 803:
			case 804:
				preview.isUploadingPortrait = false;
				preview.filePath = filemsg.filePath;
				preview.uri = Uri.parse(filemsg.filePath);
				preview.sendFakeProgressMsg(131073, filemsg, 0L);
				break;

			default:
				// The top text shows the size rounded by getFileRoundSize with a "Kb" suffix. The
				// bottom buttons are cleared before the photo reloads from the transferred file.
				preview.setTopBtnText(preview.getString(2131494366), null, preview.getString(2131494367) + ":" + preview.getFileRoundSize(filemsg.fileSize) + "Kb");
				preview.setBottomBtnText(null, null, null);
				preview.progressBar.setProgress(0);
				preview.uri = Uri.parse(filemsg.filePath);
				preview.filePath = filemsg.filePath;
				preview.LoadPreviewPhoto();
				break;
			}
			break;

		case 1004: 
			if (preview.isInPortrait())
			{
				preview.recycleCurrImage();
				preview.finish();
			}
			break;

		case 1005: 
			preview.transfileError = true;
			switch (preview.requestType)
			{
			case 801: 
			case 802: 
			case 803: 
			case 804: 
				break;

			default:
				int errorCode = message.arg1;
				// Only the error codes -30001 and -30002 produce a toast. Other codes just set
				// transfileError.
				if (errorCode == -30001 || errorCode == -30002)
					Toast.makeText(preview, preview.getString(2131494372), 0).show();
				break;
			}
			break;

		case 2003: 
			switch (preview.requestType)
			{
			case 880:
				Message message1 = new Message();
				message1.what = 131093;
				message1.obj = filemsg;
				preview.uiHandler.sendMessage(message1);
				String s = filemsg.filePath;
				// The album entry for this fileKey is marked as 100 percent and picLoadingFinished
				// is set before the fake completion message is posted.
				preview.albumProgressMap.put(filemsg.fileKey, Integer.valueOf(100));
				preview.uri = Uri.parse(s);
				preview.filePath = s;
				preview.picLoadingFinished = true;
				preview.sendFakeProgressMsg(131073, filemsg, 0L);
				break;

			default:
				// Type 881 gets no update on completion.
				if (881 != preview.requestType)
				{
					preview.mProgress2Complete = true;
					preview.setTopBtnText(preview.getString(2131494366), null, preview.getString(2131494367) + ":" + preview.getFileRoundSize(filemsg.fileSize) + "Kb");
					preview.setBottomBtnText(preview.getString(2131494368), preview.getString(2131494369), preview.getString(2131494371));
					preview.progressBar.setProgress(0);
					preview.uri = Uri.parse(filemsg.filePath);
					preview.filePath = filemsg.filePath;
					preview.LoadPreviewPhoto();
				}
				break;
			}
			break;

		case 2005: 
			preview.transfileError = true;
			if (880 == preview.requestType && preview.fileKeysList.size() > 0 && preview.fileKeysList.size() > preview.indexInAlbum && ((String)preview.fileKeysList.get(preview.indexInAlbum)).equals(filemsg.fileKey))
			{
				// nothing further is done for the failed album entry
			}
			break;

		case 3000: 
			if (filemsg != null)
			{
				preview.inputVerifyCode(filemsg);
			}
			break;

		case 131073:
			if (preview.isInPortrait())
			{
				// The path stored here is the filePath set by an earlier completion branch.
				PhotoPreview._access$000(preview).getPortraitStore().setPortraitPath(preview.filePath);
				Toast.makeText(preview, preview.getString(2131494618), 0).show();
				preview.recycleCurrImage();
				preview.finish();
			}
			break;

		default:
			break;
		}
	}
}
