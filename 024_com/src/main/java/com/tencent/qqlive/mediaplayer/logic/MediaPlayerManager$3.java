/*
 * Runnable that tells the event listener the video is prepared; it does nothing when no listener
 * is set.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$3 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$3(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (this.manager.mEventListener != null) {
      this.manager.mEventListener.onVideoPrepared(this.manager);
    }
  }
}
