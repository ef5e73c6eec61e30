/*
 * Container that can report a fixed size instead of its child's intrinsic size, with width and
 * height kept in its state and -1 meaning unset. When the wrapped drawable is a ScaleDrawable, it
 * also reads that drawable's cut value and, if the ScaleDrawable's inner drawable is an
 * ImageDrawable with a bitmap, the bitmap's dimensions.
 */
package com.tencent.component.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syteria.view.component.photo.ImageParam$CutValue;

import unnamed.SpecifiedDrawableState;

public class SpecifiedDrawable extends DrawableContainer
{
  public Drawable drawable;
  private SpecifiedDrawableState sizedState;
  public ImageParam$CutValue cutValue = ImageParam$CutValue.NONE;

  public SpecifiedDrawable(SpecifiedDrawableState paramConst)
  {
    // This constructor leaves the drawable field null, so the cut value stays as stored and both
    // bitmap getters return -1.
    this.sizedState = new SpecifiedDrawableState(paramConst, this);
    super.containerState = this.sizedState;
  }

  public SpecifiedDrawable(Drawable paramDrawable, int paramInt1, int paramInt2)
  {
    this.drawable = paramDrawable;
    this.sizedState = new SpecifiedDrawableState(paramDrawable, this);
    this.sizedState.width = paramInt1;
    this.sizedState.height = paramInt2;
    super.containerState = this.sizedState;
  }

  private SpecifiedDrawable(Drawable paramDrawable)
  {
    this(paramDrawable, -1, -1);
  }

  public final ImageParam$CutValue getCutValue()
  {
    // Copies the ScaleDrawable's value into the field, so the last value read is kept if the
    // drawable later changes type.
    if ((this.drawable instanceof ScaleDrawable))
      this.cutValue = ((ScaleDrawable)this.drawable).cutValue;
    return this.cutValue;
  }

  public final int getBitmapWidth()
  {
    // -1 is returned unless the chain ScaleDrawable, then ImageDrawable, then a non-null bitmap is
    // complete.
    int i = -1;
    if ((this.drawable instanceof ScaleDrawable))
    {
      ScaleDrawable localScaleDrawable = (ScaleDrawable)this.drawable;
      if (((localScaleDrawable.scaleState.drawable instanceof ImageDrawable)) && (((ImageDrawable)localScaleDrawable.scaleState.drawable).bitmap != null))
        i = ((ImageDrawable)localScaleDrawable.scaleState.drawable).bitmap.getWidth();
    }
    return i;
  }

  public final int getBitmapHeight()
  {
    int i = -1;
    if ((this.drawable instanceof ScaleDrawable))
    {
      ScaleDrawable localScaleDrawable = (ScaleDrawable)this.drawable;
      if (((localScaleDrawable.scaleState.drawable instanceof ImageDrawable)) && (((ImageDrawable)localScaleDrawable.scaleState.drawable).bitmap != null))
        i = ((ImageDrawable)localScaleDrawable.scaleState.drawable).bitmap.getHeight();
    }
    return i;
  }

  private void setSize(int paramInt1, int paramInt2)
  {
    // Invalidates only when a dimension actually changes, avoiding redundant redraw requests.
    if ((this.sizedState.width != paramInt1) || (this.sizedState.height != paramInt2))
    {
      this.sizedState.width = paramInt1;
      this.sizedState.height = paramInt2;
      invalidateSelf();
    }
  }

  public int getIntrinsicWidth()
  {
    int i = this.sizedState.width;
    // Zero or negative means unset: width -1 falls back to the container's width, while width 120
    // returns 120.
    return i <= 0 ? super.getIntrinsicWidth() : i;
  }

  public int getIntrinsicHeight()
  {
    int i = this.sizedState.height;
    return i <= 0 ? super.getIntrinsicHeight() : i;
  }
}
