/*
 * Captures the view at the given scale on whatever thread runs this, then posts a
 * CaptureViewLowApiPostRunnable to the UI handler, so the bitmap is delivered on the main thread.
 */
package com.tencent.biz.pubaccount.readinjoy.video.playfeedback

import android.view.View
import com.tencent.mobileqq.app.ThreadManager
import unnamed.ScreenCaptureCallback
import unnamed.ScreenCaptureHelper

class CaptureViewLowApiRunnable(
  val helper: ScreenCaptureHelper,
  private val view: View,
  private val scale: Float,
  val callback: ScreenCaptureCallback
) : Runnable {
  override fun run() {
    helper.run {
      val bitmap = captureBitmap(view, scale)
      ThreadManager.getUIHandler().post(CaptureViewLowApiPostRunnable(this@CaptureViewLowApiRunnable, bitmap))
    }
  }
}
