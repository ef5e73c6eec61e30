/*
 * Forwards each decoded video frame to mVideoFrameListener, with the manager as source.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase$OnVideoFrameOutputListener;

class MediaPlayerManager$28
  implements IPlayerBase$OnVideoFrameOutputListener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$28(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onVideoOutputFrame(byte[] data, int width, int height, int format)
  {
    // The check and the call run while holding the manager's monitor, so they do not interleave
    // with other code that synchronizes on the same manager.
    synchronized (this.manager)
    {
      if (this.manager.mVideoFrameListener != null) {
        this.manager.mVideoFrameListener.OnVideoOutputFrame(this.manager, data, width, height, format, 0);
      }
      return;
    }
  }
}
