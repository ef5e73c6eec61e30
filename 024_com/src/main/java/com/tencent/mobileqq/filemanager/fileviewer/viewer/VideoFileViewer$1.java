/*
 * Hides the video viewer's loading state: it stops the loading view's animation when that view is
 * visible, then hides the loading container.
 */
package com.tencent.mobileqq.filemanager.fileviewer.viewer;

import android.view.animation.Animation;

import unnamed.VideoFileViewer;

public class VideoFileViewer$1
  implements Runnable
{
  final VideoFileViewer viewer;
  
  public VideoFileViewer$1(VideoFileViewer paramVideoFileViewer)
  {
    this.viewer = paramVideoFileViewer;
  }
  
  @Override
  public void run()
  {
    // 0 is View.VISIBLE, so the animation is only stopped while the loading view is visible.
    if (VideoFileViewer.getLoadingView(this.viewer).getVisibility() == 0)
    {
      Animation localAnimation = VideoFileViewer.getLoadingView(this.viewer).getAnimation();
      // cancel needs a non-null animation; clearAnimation then detaches it from the view.
      if (localAnimation != null) {
        localAnimation.cancel();
      }
      VideoFileViewer.getLoadingView(this.viewer).clearAnimation();
    }
    // 8 is View.GONE, so the container takes no layout space; this runs whether or not the view
    // was visible.
    VideoFileViewer.getLoadingContainer(this.viewer).setVisibility(8);
  }
}
