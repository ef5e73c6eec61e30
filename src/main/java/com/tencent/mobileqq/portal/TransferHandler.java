package com.tencent.mobileqq.portal;

import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;

import unnamed.MainLooperHandler;

/**
 * Hears the AR star photo's uploads. Once one is up its ids are kept for the share; the end of the
 * photo's own upload (the one a share waits for) is handed to the screen.
 */
public class TransferHandler extends TransProcessorHandler
{
  final StarPhotoShareActivity2 activity;

  public TransferHandler(StarPhotoShareActivity2 activity)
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
      this.activity.uploadUuid = fileMsg.fileKey;
      this.activity.uploadTuid = fileMsg.uKey;
      if (sharedPhoto) {
        this.activity.mainHandler.sendEmptyMessage(MainLooperHandler.MSG_UPLOADED);
      }
    }
    else if (msg.what == FileMsg.STATUS_SEND_ERROR && sharedPhoto)
    {
      this.activity.mainHandler.sendEmptyMessage(MainLooperHandler.MSG_UPLOAD_FAILED);
    }
  }
}
