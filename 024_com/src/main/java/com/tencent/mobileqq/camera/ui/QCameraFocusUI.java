/*
 * Draws a white camera focus marker, four corner brackets and a centered plus sign, inside a
 * square whose side comes from the width of a rectangle passed to setParameter. setParameter
 * stores that side and redraws. onMeasure clamps the view's size to it, and onDraw scales every
 * bar from it. Until a non-empty rectangle arrives the side is zero, so the view measures 0 by 0
 * and draws nothing.
 */
package com.tencent.mobileqq.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class QCameraFocusUI
  extends View
{
  /**
   * Thickness in pixels of every corner and cross bar.
   */
  private int cornerLenght = 7;
  private Paint focusPaint;
  /**
   * Holds the rectangle given to setParameter, but onDraw also reuses it as scratch for each bar,
   * so after a draw it holds the last cross bar's bounds.
   */
  private Rect focusRect;
  private int frameSize = 0;
  private int orientation = 50;
  
  public QCameraFocusUI(Context context)
  {
    this(context, null);
  }
  
  public QCameraFocusUI(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public QCameraFocusUI(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.focusRect = new Rect();
    this.focusPaint = new Paint();
  }
  
  public Rect getFocusRect()
  {
    return this.focusRect;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.frameSize > 0)
    {
      int left = this.focusRect.left;
      int top = this.focusRect.top;
      int right = this.focusRect.right;
      int bottom = this.focusRect.bottom;
      int center = this.frameSize / 2;
      // For a side of 90: center 45, each bracket arm spans 30, far arms start at 60, and the
      // cross is 22 long.
      int cornerSpan = this.frameSize / 3;
      int farCornerStart = this.frameSize - cornerSpan;
      int crossLength = this.frameSize / 4;
      this.focusPaint.setColor(Color.WHITE);
      this.focusPaint.setStyle(Paint.Style.FILL);
      this.focusPaint.setAntiAlias(true);
      // Corner brackets and a center cross, drawn in view-local coordinates
      this.focusRect.set(0, 0, this.cornerLenght, cornerSpan);
      canvas.drawRect(this.focusRect, this.focusPaint);
      this.focusRect.set(0, farCornerStart, this.cornerLenght, this.frameSize);
      canvas.drawRect(this.focusRect, this.focusPaint);
      this.focusRect.set(0, 0, cornerSpan, this.cornerLenght);
      canvas.drawRect(this.focusRect, this.focusPaint);
      this.focusRect.set(farCornerStart, 0, this.frameSize, this.cornerLenght);
      canvas.drawRect(this.focusRect, this.focusPaint);
      this.focusRect.set(this.frameSize - this.cornerLenght, 0, this.frameSize, this.frameSize / 3);
      canvas.drawRect(this.focusRect, this.focusPaint);
      this.focusRect.set(this.frameSize - this.cornerLenght, farCornerStart, this.frameSize, this.frameSize);
      canvas.drawRect(this.focusRect, this.focusPaint);
      this.focusRect.set(0, this.frameSize - this.cornerLenght, cornerSpan, this.frameSize);
      canvas.drawRect(this.focusRect, this.focusPaint);
      this.focusRect.set(farCornerStart, this.frameSize - this.cornerLenght, this.frameSize, this.frameSize);
      canvas.drawRect(this.focusRect, this.focusPaint);
      // With side 90 the horizontal bar runs 34 to 56 by 42 to 48; halving the thickness rounds
      // down, so cross bars are 6 thick, not 7.
      this.focusRect.set(center - crossLength / 2, center - this.cornerLenght / 2, center + crossLength / 2, center + this.cornerLenght / 2);
      canvas.drawRect(this.focusRect, this.focusPaint);
      this.focusRect.set(center - this.cornerLenght / 2, center - crossLength / 2, center + this.cornerLenght / 2, center + crossLength / 2);
      canvas.drawRect(this.focusRect, this.focusPaint);
    }
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    if (width > this.frameSize) {
      width = this.frameSize;
    }
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    if (height > this.frameSize) {
      height = this.frameSize;
    }
    // Narrows the side to the smaller measured dimension.
    this.frameSize = Math.min(width, height);
    super.setMeasuredDimension(width, height);
  }
  
  public synchronized void setParameter(Rect rect, int orientation)
  {
    // Skips the update when both the rectangle and the orientation match; after any draw the
    // comparison is against the last drawn bar.
    if ((rect != null) && ((!rect.equals(this.focusRect)) || (this.orientation != orientation)))
    {
      this.focusRect.set(rect);
      this.orientation = orientation;
      // Only the width sets the side and the height is ignored; invalidate redraws but does not
      // remeasure.
      this.frameSize = Math.abs(this.focusRect.left - this.focusRect.right);
      invalidate();
    }
  }
}
