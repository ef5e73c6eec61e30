/*
 * Starts the loop video download, but only while the loop ad is still loading or absent. In any
 * other ad state, running it does nothing.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.Logger;

class MediaPlayerManager$27 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$27(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if ((MediaPlayerManager$VideoAdState.AD_STATE_CGIING == this.manager.mLoopAdState) || (MediaPlayerManager$VideoAdState.AD_STATE_NONE == this.manager.mLoopAdState)) {
      try
      {
        // The state is forced to NONE first, so a loop ad still loading is treated as absent once
        // the video request starts.
        this.manager.mLoopAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
        // The returned id is stored in mDownloadPlayId; the constants 3 and 0 are passed as they
        // stand.
        this.manager.mDownloadPlayId = this.manager.mDownloadManager.startOnlineOrOfflinePlay(this.manager.mContext, 3, this.manager.mLoopVideoInfo.getCid(), this.manager.mLoopVideoInfo.getVid(), this.manager.mDefinition, this.manager.mLoopVideoInfo.isNeedCharge(), this.manager.mLoopVideoInfo.isDrm(), 0, this.manager.mLoopVideoInfo.getExtraRequestParamsMap());
        return;
      }
      catch (Throwable localThrowable)
      {
        // Any Throwable from the download start is logged and turned into notifyError, with the
        // current position truncated to int.
        Logger.printLog("MediaPlayerManager.java", 0, 10, this.manager.mTag, "dealVideoRequest, download start failed, " + localThrowable.toString());
        this.manager.notifyError(123, 100, 0, (int)this.manager.mCurrentPosition, "", null);
      }
    }
  }
}
