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
  
  public RotateTextView(Context paramContext)
  {
    super(paramContext);
  }
  
  public RotateTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public RotateTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  // Sideways rotations swap the measured width and height of the frame.
  protected boolean setFrame(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // At 90 the frame grows from the left/top edge; at 270 it is anchored at the right/bottom
    // edge.
    if (this.rotation == 90)
    {
      paramInt3 = paramInt1 + getMeasuredHeight();
      paramInt4 = paramInt2 + getMeasuredWidth();
    }
    else if (this.rotation == 270)
    {
      paramInt1 = paramInt3 - getMeasuredHeight();
      paramInt2 = paramInt4 - getMeasuredWidth();
    }
    return super.setFrame(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  
  public void draw(Canvas paramCanvas)
  {
    // Hidden views skip drawing entirely.
    if (!super.isShown()) {
      return;
    }
    paramCanvas.save();
    // 0 and 180 rotate about the centre, which keeps the box unchanged.
    if (this.rotation % 180 == 0)
    {
      paramCanvas.rotate(this.rotation, getMeasuredWidth() * 0.5F, getMeasuredHeight() * 0.5F);
    }
    else
    {
      // For 90 and 270, rotation is about the origin, so the canvas is shifted first to bring the
      // rotated content back into the frame, e.g. at 90 it moves right by the measured height.
      if (this.rotation == 90) {
        paramCanvas.translate(getMeasuredHeight(), 0.0F);
      } else {
        paramCanvas.translate(0.0F, getMeasuredWidth());
      }
      paramCanvas.rotate(this.rotation);
    }
    super.draw(paramCanvas);
    // Paired with save above so later drawing is unaffected by the rotation.
    paramCanvas.restore();
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    if (this.rotation % 180 == 90)
    {
      // Background and text layout are drawn by hand while rotated sideways.
      if (this.savedBackground != null)
      {
        this.savedBackground.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        this.savedBackground.draw(paramCanvas);
      }
      paramCanvas.save();
      // Clips to the padded text area so layout text cannot spill over the padding.
      paramCanvas.clipRect(getCompoundPaddingLeft(), getExtendedPaddingTop(), getMeasuredWidth() - getCompoundPaddingRight(), getMeasuredHeight() - getCompoundPaddingBottom());
      paramCanvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
      Layout localLayout = getLayout();
      if (localLayout != null) {
        localLayout.draw(paramCanvas);
      }
      paramCanvas.restore();
      return;
    }
    super.onDraw(paramCanvas);
  }
  
  /**
   * Padding is captured before the call and restored after, because changing the background can
   * reset the padding.
   */
  public void setBackgroundDrawable(Drawable paramDrawable)
  {
    int i = getPaddingLeft();
    int j = getPaddingTop();
    int k = getPaddingRight();
    int m = getPaddingBottom();
    // While sideways the platform background is cleared and the drawable is painted in onDraw, so
    // it rotates with the text.
    if (this.rotation % 180 == 90) {
      super.setBackgroundDrawable(null);
    } else {
      super.setBackgroundDrawable(paramDrawable);
    }
    this.savedBackground = paramDrawable;
    super.setPadding(i, j, k, m);
  }
  
  public int getCurrentRotation()
  {
    return this.rotation;
  }
  
  public void setRotation(int paramInt)
  {
    // Normalises into the range 0..359; for example -90 becomes 270 and 450 becomes 90.
    if (paramInt >= 0) {
      paramInt %= 360;
    } else {
      paramInt = (paramInt % 360 + 360) % 360;
    }
    // An unchanged angle skips relayout and redraw.
    if (paramInt == this.rotation) {
      return;
    }
    this.rotation = paramInt;
    int i = getPaddingLeft();
    int j = getPaddingTop();
    int k = getPaddingRight();
    int m = getPaddingBottom();
    if (this.rotation % 180 == 0)
    {
      if (this.savedBackground != null) {
        super.setBackgroundDrawable(this.savedBackground);
      }
    }
    else
    {
      Drawable localDrawable = getBackground();
      // The current background is saved before it is cleared so it can be restored on returning to
      // 0 or 180.
      if (localDrawable != null) {
        this.savedBackground = localDrawable;
      }
      super.setBackgroundDrawable(null);
    }
    super.setPadding(i, j, k, m);
    super.requestLayout();
    super.invalidate();
  }
}
