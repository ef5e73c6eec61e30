/*
 * Runnable that, when the video viewer's top bar is visible, cancels and clears any animation on
 * it, then hides the bottom bar as GONE (8) every time it runs.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import android.view.animation.Animation;

import unnamed.VideoFileViewer;

public class VideoFileViewer$2
  implements Runnable
{
  final VideoFileViewer viewer;

  public VideoFileViewer$2(VideoFileViewer paramVideoFileViewer)
  {
    this.viewer = paramVideoFileViewer;
  }
  
  @Override
  public void run()
  {
    Animation localAnimation;
    if (VideoFileViewer.getTopBar(this.viewer).getVisibility() == 0)
    {
      localAnimation = VideoFileViewer.getTopBar(this.viewer).getAnimation();
      if (localAnimation != null) {
        // Cancelling stops a running animation; clearAnimation then detaches it from the view.
        localAnimation.cancel();
      }
      VideoFileViewer.getTopBar(this.viewer).clearAnimation();
    }
    VideoFileViewer.getBottomBar(this.viewer).setVisibility(8);
  }
}
