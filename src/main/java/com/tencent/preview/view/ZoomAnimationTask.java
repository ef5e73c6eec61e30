package com.tencent.preview.view;

/**
 * One step of ImageViewTouchBase.animateZoom: zooms linearly from the start scale and posts itself
 * again until the duration has passed.
 */
final class ZoomAnimationTask implements Runnable
{
  final ImageViewTouchBase view;
  final float duration;
  final long startTime;
  final float startScale;
  final float rate;
  final float centerX;
  final float centerY;

  ZoomAnimationTask(ImageViewTouchBase paramView, float paramDuration, long paramStartTime, float paramStartScale, float paramRate, float paramX, float paramY)
  {
    this.view = paramView;
    this.duration = paramDuration;
    this.startTime = paramStartTime;
    this.startScale = paramStartScale;
    this.rate = paramRate;
    this.centerX = paramX;
    this.centerY = paramY;
  }

  public final void run()
  {
    float f = Math.min(this.duration, (float)(System.currentTimeMillis() - this.startTime));
    this.view.zoomTo(this.startScale + this.rate * f, this.centerX, this.centerY);
    if (f < this.duration)
      this.view.handler.post(this);
  }
}
