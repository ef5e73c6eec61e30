/*
 * Resets the current video view when one exists; with a null view, running it does nothing.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$22 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$22(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (this.manager.mVideoView != null) {
      this.manager.mVideoView.resetView();
    }
  }
}
