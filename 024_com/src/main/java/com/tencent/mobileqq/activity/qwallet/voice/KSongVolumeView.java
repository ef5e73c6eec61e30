/*
 * Draws a row of vertical bars for the most recent volume levels, which are kept in a ring buffer
 * of count slots. pushVolume writes the next slot and wraps to zero, and onDraw walks backwards
 * from the newest value so that it lands at the first bar position. Each level is clamped to 1..8,
 * scaled by maxBarHeight and centred on centerY, which onSizeChanged sets along with the lazily
 * created paint.
 */
package com.tencent.mobileqq.activity.qwallet.voice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.R;

public class KSongVolumeView
  extends View
{
  private boolean leftToRight = true;
  private int count;
  private int squareWidth;
  public int[] volumes;
  private int paddingOffset;
  private Paint paint;
  private int color;
  private int writeIndex;
  private int maxBarHeight;
  private int centerY;
  
  public KSongVolumeView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.change_voice_volume);
    readAttributes(typedArray);
    typedArray.recycle();
  }
  
  public void setCount(int count)
  {
    this.count = count;
    // Resizing drops all stored values and restarts writing at the first slot.
    this.volumes = new int[this.count];
    this.writeIndex = 0;
    requestLayout();
  }
  
  private void readAttributes(TypedArray typedArray)
  {
    this.leftToRight = (typedArray.getInt(2, 0) == 0);
    this.count = typedArray.getInt(3, 5);
    this.squareWidth = ((int)typedArray.getDimension(5, 8.0F));
    this.color = typedArray.getColor(0, -16776961);
    this.volumes = new int[this.count];
    this.maxBarHeight = ((int)typedArray.getDimension(4, this.squareWidth));
  }
  
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // Each bar takes squareWidth plus an equal gap, so 5 bars of 8 px need 80 px.
    int contentWidth = 2 * this.count * this.squareWidth;
    // A clamped level of 8 gives a half-height of 4 * maxBarHeight, so 8 * maxBarHeight fits the
    // tallest bar.
    paramInt1 = 8 * this.maxBarHeight + this.paddingOffset;
    setMeasuredDimension(getPaddingLeft() + contentWidth + getPaddingRight(), getPaddingTop() + paramInt1 + getPaddingBottom());
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    this.centerY = (h / 2);
    // Until the first size change there is no paint, so setColor only stores the color, and it is
    // applied here.
    if (this.paint == null)
    {
      this.paint = new Paint();
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(this.color);
    }
    invalidate();
  }
  
  public void setColor(int color)
  {
    this.color = color;
    if (this.paint != null) {
      this.paint.setColor(this.color);
    }
  }
  
  public void setSquareWidth(int squareWidth)
  {
    this.squareWidth = squareWidth;
  }
  
  public void pushVolume(int paramInt)
  {
    // writeIndex stays below count, and count must be above zero for this write to succeed.
    this.volumes[this.writeIndex] = paramInt;
    this.writeIndex += 1;
    paramInt = this.writeIndex;
    if (paramInt >= this.count) {
      this.writeIndex = 0;
    }
    invalidate();
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // The slot before writeIndex holds the newest value, and it wraps to count - 1 when writeIndex
    // is 0.
    int slot = this.writeIndex - 1;
    int i = 0;
    while (i < this.count)
    {
      if (slot < 0) {
        slot = this.count - 1;
      }
      float f2 = this.volumes[slot];
      float f1 = f2;
      if (f2 < 1.0F) {
        f1 = 1.0F;
      }
      f2 = f1;
      if (f1 > 8.0F) {
        f2 = 8.0F;
      }
      // A volume of 3 with maxBarHeight 4 gives 6 px above and below centerY.
      f2 = f2 / 2.0F * this.maxBarHeight + this.paddingOffset / 2;
      if (this.leftToRight) {
        f1 = 2.0F * i * this.squareWidth;
      } else {
        // Mirrored layout: with count 5 and squareWidth 8, i = 0 starts at 72, so the newest bar
        // spans 72..80.
        f1 = this.squareWidth + (this.count - 1 - i) * 2.0F * this.squareWidth;
      }
      canvas.drawRect(f1, this.centerY - f2, this.squareWidth + f1, this.centerY + f2, this.paint);
      i += 1;
      slot -= 1;
    }
  }
}
