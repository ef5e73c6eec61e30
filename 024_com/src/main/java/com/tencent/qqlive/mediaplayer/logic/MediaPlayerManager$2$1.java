/*
 * Posted by the surface callback so that handleSurfaceCreated runs later on the manager's handler.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$2$1 implements Runnable
{
  final MediaPlayerManager$2 callback;

  MediaPlayerManager$2$1(MediaPlayerManager$2 callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.callback.manager.handleSurfaceCreated();
  }
}
