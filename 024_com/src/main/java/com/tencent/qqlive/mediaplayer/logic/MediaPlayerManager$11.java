/*
 * Handles a permission timeout by stopping playback first. The listener then gets to handle the
 * timeout, and if it returns false, completion is reported instead.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.utils.Logger;

class MediaPlayerManager$11 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$11(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "checkBuffing(), vod handlePermissionTimeout execute on UI Thread");
    this.manager.stop();
    // With no event listener, nothing is reported after the stop.
    if ((this.manager.mEventListener != null) && (!this.manager.mEventListener.handlePermissionTimeout(this.manager)))
    {
      this.manager.mEventListener.onCompletion(this.manager);
    }
  }
}
