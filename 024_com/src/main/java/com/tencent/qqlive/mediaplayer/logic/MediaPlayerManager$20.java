/*
 * Reports completion to the event listener, if one is set, and then resets the play state in every
 * case.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$20 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$20(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (this.manager.mEventListener != null) {
      this.manager.mEventListener.onCompletion(this.manager);
    }
    this.manager.resetPlayState();
  }
}
