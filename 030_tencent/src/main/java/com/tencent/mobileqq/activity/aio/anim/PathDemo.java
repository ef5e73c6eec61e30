/*
 * Demonstrates an AnimationPath in which an item falls from the top center with a random
 * horizontal drift, a pulsing alpha and an offset growing along a random angle. It ends once the
 * item leaves the area plus half its own size.
 */
package com.tencent.mobileqq.activity.aio.anim;

public class PathDemo
  implements AnimationPath
{
  double angle;
  private float speedX;
  private int startX;
  private int startY;
  private int marginX;
  private int marginY;
  private int width;
  private int height;
  
  @Override
  public Object clone()
  {
    return onClone();
  }
  
  @Override
  public int getPosition(long time, AnimationPath.Values values)
  {
    values.drawX = ((int)(this.startX + this.speedX * time));
    values.drawY = ((int)(this.startY + 0.8D * time));
    // Alpha cycles between 0 and 1; at time 1000 it is (sin 2 + 1) / 2, about 0.95.
    values.alpha = ((float)((Math.sin((float)time / 500.0F) + 1.0D) / 2.0D));
    float distance = (float)time / 2.0F;
    values.offsetX = ((float)(distance * Math.sin(this.angle)));
    values.offsetY = ((float)(distance * Math.cos(this.angle)));
    // Returns -1 once outside the margins, otherwise 16.
    if ((values.drawX < -this.marginX) || (values.drawY < -this.marginY) || (values.drawX > this.width + this.marginX) || (values.drawY > this.height + this.marginY)) {
      return -1;
    }
    return 16;
  }
  
  public int initPath(AnimationPath.Values values, int viewWidth, int viewHeight, int areaWidth, int areaHeight)
  {
    this.startX = (areaWidth / 2);
    this.startY = 0;
    // Horizontal drift is random within [-0.5, 0.5) px per unit of time, while the vertical drift
    // is fixed at 0.8.
    this.speedX = ((float)(Math.random() - 0.5D));
    this.marginX = (viewWidth / 2);
    this.marginY = (viewHeight / 2);
    this.width = areaWidth;
    this.height = areaHeight;
    values.drawX = this.startX;
    values.drawY = this.startY;
    this.angle = (Math.random() * 2.0D * 3.141592653589793D);
    return 1;
  }
  
  @Override
  public PathDemo onClone()
  {
    return new PathDemo();
  }
  
  @Override
  public boolean prepare(boolean changed, int left, int top, int right, int bottom)
  {
    return false;
  }
}
