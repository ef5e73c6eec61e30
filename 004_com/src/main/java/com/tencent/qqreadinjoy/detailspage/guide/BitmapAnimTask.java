/*
 * Draws a burst of copies of one bitmap around a center point, each copy rotated, sliding outward
 * along its rotated x axis, growing and then fading out. A caller sets the center, adds items,
 * then on each frame calls updateProgress and drawFrame with the same time, because drawFrame
 * reads the eased progress that updateProgress stored. All items share one bitmap, paint and
 * center.
 */
package com.tencent.qqreadinjoy.detailspage.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import java.util.LinkedList;
import java.util.List;

public class BitmapAnimTask
{
  public Bitmap bitmap;
  /**
   * Total task length, in the same time units as the start, fade and elapsed times.
   */
  public float duration;
  public List items;
  private float centerX;
  private float centerY;
  private int halfSize;
  public Rect bounds;
  public DecelerateInterpolator interpolator;
  public Paint paint;

  public BitmapAnimTask(int duration, int halfSize, Bitmap bitmap)
  {
    this.bitmap = bitmap;
    this.halfSize = halfSize;
    items = new LinkedList();
    this.duration = duration;
    interpolator = new DecelerateInterpolator();
    paint = new Paint();
  }

  public void setCenter(int x, int y)
  {
    centerX = x;
    centerY = y;
    // Square of side 2 * halfSize centered on the point.
    bounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
  }

  public void addItem(int rotation, int xOffset, int duration, int startTime, int fadeStartTime, float scale)
  {
    // items may not run past the end of the whole task
    if (startTime + duration > this.duration)
      duration = (int)this.duration - startTime;

    // Caps the slide distance; with halfSize 100, an xOffset of 150 becomes 100.
    if (xOffset > halfSize) {
      xOffset = halfSize;
    }
    items.add(new BitmapAnimItem(rotation, xOffset, duration, startTime, fadeStartTime, scale));
  }

  public void drawFrame(Canvas canvas, float passedTime)
  {
    Log.d("test", "do drawFrame : " + passedTime);
    int itemCount = items.size();
    for (int i = 0; i < itemCount; i++) {
      BitmapAnimItem item = (BitmapAnimItem)items.get(i);
      // The window is inclusive at both ends, so a copy is drawn at exactly its start and end
      // times.
      if ((passedTime < item.startTime) || (passedTime > item.startTime + item.duration))
      {
        continue;
      }
      float progress = item.progress;
      // The paint is shared by every copy, so its alpha is restored after each draw.
      int oldAlpha = paint.getAlpha();
      int newAlpha = 255;
      // Alpha falls linearly from fadeStartTime to item.startTime + item.duration and is clamped to
      // 0..255. For start 0, fade 400 and duration 750, time 575 gives alpha 127.
      if (passedTime >= item.fadeStartTime)
      {
        float fadingProgress = (passedTime - item.fadeStartTime) / (item.startTime + item.duration - item.fadeStartTime);
        newAlpha = (int)(255.0F * (1.0F - fadingProgress));
        if (newAlpha > 255) {
          newAlpha = 255;
        }
        if (newAlpha < 0) {
          newAlpha = 0;
        }
      }
      int currentOffset = (int)(item.xOffset * progress);
      paint.setAlpha(newAlpha);
      // Scale grows linearly from 0.2 at progress 0 to item.scale at progress 1; scale 1.2 at
      // progress 0.5 gives 0.7.
      float defaultScale = (item.scale - 0.2F) * progress + 0.2F;
      canvas.save();
      canvas.translate(centerX, centerY);
      canvas.rotate(item.rotation);
      canvas.scale(defaultScale, defaultScale);
      // The x position is divided by the scale because the canvas is already scaled; an offset of
      // 60 at scale 0.5 is drawn at 120 scaled units, which is 60 unscaled units.
      canvas.drawBitmap(bitmap, currentOffset / defaultScale, 0.0F, paint);
      canvas.restore();
      paint.setAlpha(oldAlpha);
    }
  }

  public void updateProgress(int elapsedTime)
  {
    for (int i=0; i < items.size(); i++)
    {
      // Start 100, duration 400 and elapsed 300 give a raw 0.5, which the decelerate curve turns
      // into 0.75.
      float progress = ((float)elapsedTime - ((BitmapAnimItem)items.get(i)).startTime) / ((BitmapAnimItem)items.get(i)).duration;
      ((BitmapAnimItem)items.get(i)).progress = interpolator.getInterpolation(progress);
    }
  }

  public static class BitmapAnimItem
  {
    public int rotation;
    public int xOffset;
    public int duration;
    public int startTime;
    public int fadeStartTime;
    public float scale = 1.0F;
    /**
     * Eased progress, written by updateProgress and read by drawFrame.
     */
    public float progress;

    public BitmapAnimItem(int rotation, int xOffset, int duration, int startTime, int fadeStartTime, float scale) {
      this.rotation = rotation;
      this.xOffset = xOffset;
      this.duration = duration;
      this.startTime = startTime;
      this.fadeStartTime = fadeStartTime;
      this.scale = scale;
    }
  }
}
