/*
 * View that draws a light bitmap scrolling sideways, with ticks posted through a Handler. Styled
 * attributes supply the bitmap, the step and the delay, with defaults of a built-in drawable, 150
 * and 600. start sets running and posts the ticker after frameDelay milliseconds; stop clears the
 * flag and removes pending posts. onDraw draws the bitmap twice, one width apart, at scrollOffset.
 */
package com.tencent.av.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

import unnamed.ScrollLightBarTicker;

public class ScrollLightBar
  extends View
{
  public Handler handler = new Handler();
  Bitmap lightBitmap = null;
  public int moveStep = 0;
  public int frameDelay = 0;
  public int scrollOffset = 0;
  public boolean running = false;
  private Runnable scrollRunnable = new ScrollLightBarTicker(this);
  
  public ScrollLightBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ScrollLightBar);
    // Attribute indices 0, 1 and 2 of the styleable are read as bitmap, step and delay.
    this.moveStep = attributes.getInteger(1, 150);
    this.frameDelay = attributes.getInteger(2, 600);
    this.lightBitmap = BitmapFactory.decodeResource(getResources(), attributes.getResourceId(0, R.drawable.video_scroll_light));
    attributes.recycle();
  }
  
  public void start()
  {
    this.running = true;
    this.handler.postDelayed(this.scrollRunnable, this.frameDelay);
  }
  
  public void stop()
  {
    this.running = false;
    this.handler.removeCallbacks(this.scrollRunnable);
  }
  
  protected void onDraw(Canvas canvas)
  {
    if (this.lightBitmap != null)
    {
      // Two copies side by side give a seamless wrap-around scroll.
      if (this.scrollOffset >= this.lightBitmap.getWidth()) {
        this.scrollOffset -= this.lightBitmap.getWidth();
      }
      canvas.drawBitmap(this.lightBitmap, this.scrollOffset - this.lightBitmap.getWidth(), 0.0F, null);
      canvas.drawBitmap(this.lightBitmap, this.scrollOffset, 0.0F, null);
    }
  }
}
