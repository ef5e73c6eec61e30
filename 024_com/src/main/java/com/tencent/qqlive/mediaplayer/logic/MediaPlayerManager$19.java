/*
 * Handles the outcome of an image capture. On success or failure it builds a CaptureReportInfo
 * with jpeg format and zero cost time and file size, sends it through mCaptureReporter with the
 * manager's context, and then forwards the result to the event listener.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.capture.ImageCapture$Callback;
import com.tencent.qqlive.mediaplayer.utils.Logger;

class MediaPlayerManager$19
  implements ImageCapture$Callback
{
  final MediaPlayerManager manager;

  MediaPlayerManager$19(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onCaptureSucceed(int captureId, long captureTime, int width, int height, Bitmap bitmap, int times)
  {
    Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "onCaptureSucceed , width: " + width + " height: " + height + ", times: " + times);
    CaptureReportInfo localObject = new CaptureReportInfo();
    // The success report carries the capture's own times count; the failure report uses 0 together
    // with zero width and height.
    localObject.setCaptureTimes(times);
    localObject.setErrCode(0);
    localObject.setCostTime(0);
    localObject.setFormat("jpeg");
    localObject.setHeight(height);
    localObject.setWidth(width);
    localObject.setFileSize(0);
    // The player flag is set only while a player exists: 1 for any player type other than 2, and 0
    // for type 2. Without a player, the flag keeps the report object's default.
    if (this.manager.mPlayer != null)
    {
      localObject.setPlayerFlag(this.manager.mPlayer.getPlayerType() != 2 ? 1 : 0);
    }
    // Reporting comes before the listener call, so a capture is reported even when no event
    // listener is set.
    this.manager.mCaptureReporter.report(this.manager.mContext, localObject);
    if (this.manager.mEventListener != null) {
      this.manager.mEventListener.onCaptureImageSucceed(this.manager, captureId, width, height, bitmap);
    }
  }

  @Override
  public void onCaptureFailed(int captureId, int errCode)
  {
    Logger.printLog("MediaPlayerManager.java", 0, 10, this.manager.mTag, "onCaptureFailed , errCode: " + errCode);
    CaptureReportInfo localObject = new CaptureReportInfo();
    localObject.setCaptureTimes(0);
    // The failure's error code goes into the report unchanged and is also passed on to the
    // listener.
    localObject.setErrCode(errCode);
    localObject.setCostTime(0);
    localObject.setFormat("jpeg");
    localObject.setHeight(0);
    localObject.setWidth(0);
    localObject.setFileSize(0);
    if (this.manager.mPlayer != null)
    {
      localObject.setPlayerFlag(this.manager.mPlayer.getPlayerType() != 2 ? 1 : 0);
    }
    this.manager.mCaptureReporter.report(this.manager.mContext, localObject);
    if (this.manager.mEventListener != null) {
      this.manager.mEventListener.onCaptureImageFailed(this.manager, captureId, errCode);
    }
  }
}
