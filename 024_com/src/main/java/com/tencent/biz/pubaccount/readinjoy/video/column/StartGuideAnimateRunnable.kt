/*
 * Adds a listener to the manager's animation view, resumes the animation, then notifies the
 * manager; a null view skips only the first two steps.
 */
package com.tencent.biz.pubaccount.readinjoy.video.column

import unnamed.GuideAnimatorListener
import unnamed.VideoColumnGuideManager

class StartGuideAnimateRunnable(private val manager: VideoColumnGuideManager) : Runnable {
  override fun run() {
    manager.animationView?.addAnimatorListener(GuideAnimatorListener(this))
    manager.animationView?.resumeAnimation()
    manager.onAnimationStarted()
  }
}
