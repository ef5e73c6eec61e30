/*
 * Passes the captured bitmap and the parent's callback to the parent's helper for delivery.
 */
package com.tencent.biz.pubaccount.readinjoy.video.playfeedback

import android.graphics.Bitmap

class CaptureViewLowApiPostRunnable(
  private val parent: CaptureViewLowApiRunnable,
  private val bitmap: Bitmap
) : Runnable {
  override fun run() {
    parent.helper.deliverBitmap(bitmap, parent.callback)
  }
}
