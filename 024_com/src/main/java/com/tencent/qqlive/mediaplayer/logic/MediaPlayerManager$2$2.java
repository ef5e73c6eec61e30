/*
 * Posted by the surface callback so that handleSurfaceDestroyed runs later on the manager's
 * handler.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$2$2 implements Runnable
{
  final MediaPlayerManager$2 callback;

  MediaPlayerManager$2$2(MediaPlayerManager$2 callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.callback.manager.handleSurfaceDestroyed();
  }
}
