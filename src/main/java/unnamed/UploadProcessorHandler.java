package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.portal.MainThreadHandler;
import com.tencent.mobileqq.portal.StarPhotoShareActivity;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

/**
 * Hears the star photo's uploads. Once one is up its ids are kept for the share; the end of the
 * photo's own upload (the one a share waits for) is handed to the screen.
 */
public class UploadProcessorHandler extends TransProcessorHandler
{
  final StarPhotoShareActivity activity;

  public UploadProcessorHandler(StarPhotoShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    FileMsg fileMsg = (FileMsg)msg.obj;
    if (fileMsg == null || this.activity.transferRequest == null || !TextUtils.equals(fileMsg.filePath, this.activity.transferRequest.filePath)) {
      return;
    }
    boolean sharedPhoto = TextUtils.equals(fileMsg.filePath, this.activity.photoPath);
    if (msg.what == FileMsg.STATUS_SEND_FINISHED)
    {
      this.activity.uploadedUuid = fileMsg.fileKey;
      this.activity.uploadedTuid = fileMsg.uKey;
      if (sharedPhoto) {
        this.activity.uiHandler.sendEmptyMessage(MainThreadHandler.MSG_UPLOADED);
      }
    }
    else if (msg.what == FileMsg.STATUS_SEND_ERROR && sharedPhoto)
    {
      this.activity.uiHandler.sendEmptyMessage(MainThreadHandler.MSG_UPLOAD_FAILED);
    }
  }
}
