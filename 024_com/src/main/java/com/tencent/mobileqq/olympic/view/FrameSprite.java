/*
 * A sprite that, on each draw, takes the current frame from a FrameBmpCache.
 */
package com.tencent.mobileqq.olympic.view;

import android.graphics.Canvas;

import com.tencent.mobileqq.olympic.FrameBmpCache;
import com.tencent.mobileqq.surfaceviewaction.Sprite;

public class FrameSprite
  extends Sprite
{
  public FrameBmpCache frameCache;
  public boolean hidden;
  
  @Override
  protected void draw(Canvas paramCanvas)
  {
    if ((this.scale != 0.0F) && (this.alpha != 0) && (this.frameCache != null))
    {
      this.bitmap = this.frameCache.getFrame();
      // Being hidden sets alpha to 0, so later draws stop at the check above.
      if (this.hidden) {
        this.alpha = 0;
      }
      super.draw(paramCanvas);
    }
  }
}
