package com.tencent.mobileqq.troop.ablum.preview;

import com.tencent.mobileqq.troop.ablum.preview.MultiTransformImageView;
import com.tencent.mobileqq.troop.ablum.preview.MultiTransformImgPositionController;

/**
 * One step of a fling. Each frame moves by the change in the scroller position, then reposts.
 */
public class FlingRunnable implements Runnable
{
  MultiTransformImageView view;
  final MultiTransformImgPositionController controller;

  public FlingRunnable(MultiTransformImgPositionController paramMultiTransformImgPositionController, MultiTransformImageView paramMultiTransformImageView)
  {
    this.controller = paramMultiTransformImgPositionController;
    this.view = paramMultiTransformImageView;
  }

  public void run()
  {
    if (this.controller.scroller.computeScrollOffset())
    {
      int i = this.controller.scroller.getCurrX();
      int j = this.controller.scroller.getCurrY();
      // Deltas are taken from the last position, which is then updated, so the view is moved by
      // increments rather than set to an absolute place.
      float f1 = i - this.controller.lastMotionX;
      float f2 = j - this.controller.lastMotionY;
      this.controller.lastMotionX = i;
      this.controller.lastMotionY = j;
      this.view.translateAndFixBounds(f1, f2);
      this.view.post(this);
    }
    else if (this.controller.imageFlingListener != null)
    {
      this.controller.imageFlingListener.onFlingFinished();
    }
  }
}
