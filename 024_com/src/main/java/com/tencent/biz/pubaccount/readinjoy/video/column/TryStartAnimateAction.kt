/*
 * Wraps the manager's tryStartAnimate call as a no-argument function value.
 */
package com.tencent.biz.pubaccount.readinjoy.video.column

import unnamed.VideoColumnGuideManager

class TryStartAnimateAction(private val manager: VideoColumnGuideManager) : () -> Unit {
  override fun invoke() {
    manager.tryStartAnimate()
  }
}
