/*
 * TextView that draws its content turned by a rotation kept in 0–359 degrees. For 90 and 270,
 * setFrame swaps the measured width and height when placing the view, and draw shifts and rotates
 * the canvas. In those cases onDraw paints savedBackground and the text layout itself, because the
 * real background is cleared while sideways. setRotation and setBackgroundDrawable keep
 * savedBackground and the padding in step, so a background set while sideways comes back at 0 or
 * 180.
 */
package com.tencent.av.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextView
  extends TextView
{
  private int rotation = 0;
  private Drawable savedBackground = null;
  
  public RotateTextView(Context context)
  {
    super(context);
  }
  
  public RotateTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public RotateTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  // Sideways rotations swap the measured width and height of the frame.
  protected boolean setFrame(int left, int top, int right, int bottom)
  {
    // Example: measured 200x50 at 90 gives a frame 50 wide and 200 tall, anchored at left and top.
    // At 270 the same size is anchored at right and bottom.
    if (this.rotation == 90)
    {
      right = left + getMeasuredHeight();
      bottom = top + getMeasuredWidth();
    }
    else if (this.rotation == 270)
    {
      left = right - getMeasuredHeight();
      top = bottom - getMeasuredWidth();
    }
    return super.setFrame(left, top, right, bottom);
  }
  
  public void draw(Canvas canvas)
  {
    // Hidden views skip drawing entirely.
    if (!super.isShown()) {
      return;
    }
    canvas.save();
    if (this.rotation % 180 == 0)
    {
      // 0 and 180 rotate about the center, so the content stays in the same box.
      canvas.rotate(this.rotation, getMeasuredWidth() * 0.5F, getMeasuredHeight() * 0.5F);
    }
    else
    {
      // At 90 the canvas shifts right by the measured height before rotating about the origin,
      // which puts the content back inside the frame. At 270 it shifts down by the measured width
      // instead.
      if (this.rotation == 90) {
        canvas.translate(getMeasuredHeight(), 0.0F);
      } else {
        canvas.translate(0.0F, getMeasuredWidth());
      }
      canvas.rotate(this.rotation);
    }
    super.draw(canvas);
    canvas.restore();
  }
  
  protected void onDraw(Canvas canvas)
  {
    if (this.rotation % 180 == 90)
    {
      // Background and text layout are drawn by hand while rotated sideways.
      if (this.savedBackground != null)
      {
        // Bounds use the unrotated measured size because the canvas is already rotated.
        this.savedBackground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        this.savedBackground.draw(canvas);
      }
      canvas.save();
      // Compound paddings keep the text clear of padding and compound drawables.
      canvas.clipRect(getCompoundPaddingLeft(), getExtendedPaddingTop(), getMeasuredWidth() - getCompoundPaddingRight(), getMeasuredHeight() - getCompoundPaddingBottom());
      canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
      Layout layout = getLayout();
      if (layout != null) {
        layout.draw(canvas);
      }
      canvas.restore();
      return;
    }
    super.onDraw(canvas);
  }
  
  public void setBackgroundDrawable(Drawable background)
  {
    // Padding is read first and reapplied afterwards, because setting a background can replace the
    // padding with the drawable's own.
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    // While sideways the real background stays null so it isn't painted unrotated; onDraw draws
    // savedBackground instead.
    if (this.rotation % 180 == 90) {
      super.setBackgroundDrawable(null);
    } else {
      super.setBackgroundDrawable(background);
    }
    // This is saved even when null, so clearing the background also clears what onDraw and
    // setRotation restore.
    this.savedBackground = background;
    super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
  }
  
  public int getCurrentRotation()
  {
    return this.rotation;
  }
  
  public void setRotation(int degrees)
  {
    // Example: 450 becomes 90, and -90 becomes (-90 % 360 + 360) % 360 = 270.
    if (degrees >= 0) {
      degrees %= 360;
    } else {
      degrees = (degrees % 360 + 360) % 360;
    }
    if (degrees == this.rotation) {
      return;
    }
    this.rotation = degrees;
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    if (this.rotation % 180 == 0)
    {
      if (this.savedBackground != null) {
        super.setBackgroundDrawable(this.savedBackground);
      }
    }
    else
    {
      Drawable background = getBackground();
      // Only a non-null background replaces the saved one, so an earlier saved background survives
      // a second sideways turn.
      if (background != null) {
        this.savedBackground = background;
      }
      super.setBackgroundDrawable(null);
    }
    super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    // A new layout is needed because setFrame's size depends on the rotation.
    super.requestLayout();
    super.invalidate();
  }
}
