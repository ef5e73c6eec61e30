/*
 * Calls refreshSurfaceListener only while a surface listener is set; otherwise it does nothing.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$32 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$32(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (this.manager.mSurfaceListener != null) {
      this.manager.refreshSurfaceListener();
    }
  }
}
