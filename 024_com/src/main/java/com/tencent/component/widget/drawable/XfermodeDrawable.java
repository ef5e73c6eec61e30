/*
 * Makes a drawable draw with a chosen Xfermode by setting that mode on the Paint the drawable
 * already uses. obtainPaint finds that Paint by type for bitmap, nine-patch, shape and
 * ImageDrawable children, and recurses through a container's child. A Paint is never found for an
 * XfermodeDrawable, so support rejects it and create returns it as is rather than wrapping it
 * again. draw pushes the state's mode onto the Paint just before delegating to the container, and
 * skips that step when no Paint is found.
 */
package com.tencent.component.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ShapeDrawable;

import unnamed.XfermodeDrawableState;

public class XfermodeDrawable extends DrawableContainer
{
  private XfermodeDrawableState state;

  public XfermodeDrawable(XfermodeDrawableState paramConst)
  {
    // Uses the given state object directly as the container state, without copying it.
    this.state = paramConst;
    super.containerState = this.state;
  }

  private XfermodeDrawable(Drawable paramDrawable)
  {
    this(paramDrawable, null);
  }

  private XfermodeDrawable(Drawable paramDrawable, Xfermode paramXfermode)
  {
    // A null drawable passes this check, because support treats null as supported.
    if (support(paramDrawable))
    {
      this.state = new XfermodeDrawableState(paramDrawable, this, paramXfermode);
      super.containerState = this.state;
      return;
    }
    // Unsupported types fail at construction; create checks first and avoids this exception.
    throw new RuntimeException("No xfermode support for " + paramDrawable.getClass().getSimpleName());
  }

  private void setXfermode(Xfermode paramXfermode)
  {
    // Compares by reference and invalidates only when a different mode object is set.
    if (this.state.xfermode != paramXfermode)
    {
      this.state.xfermode = paramXfermode;
      invalidateSelf();
    }
  }

  public void draw(Canvas paramCanvas)
  {
    Paint localPaint = obtainPaint(this.state.drawable);
    Xfermode localXfermode = this.state.xfermode;
    // Sets the mode only when the Paint's mode differs, so repeated draws do not touch the Paint.
    if ((localPaint != null) && (localPaint.getXfermode() != localXfermode))
      localPaint.setXfermode(localXfermode);
    super.draw(paramCanvas);
  }

  public static Drawable create(Drawable paramDrawable, Xfermode paramXfermode)
  {
    // Null or unsupported input comes back unchanged, so callers get either the wrapper or the
    // original drawable.
    if ((paramDrawable != null) && (support(paramDrawable)))
      paramDrawable = new XfermodeDrawable(paramDrawable, paramXfermode);
    return paramDrawable;
  }

  public static boolean support(Drawable paramDrawable)
  {
    return (paramDrawable == null) || (obtainPaint(paramDrawable) != null);
  }

  private static Paint obtainPaint(Drawable paramDrawable)
  {
    Paint localObject = null;
    // When the drawable matches none of the listed types, the result stays null.
    if ((paramDrawable != null) && (!(paramDrawable instanceof XfermodeDrawable)))
    {
      if ((paramDrawable instanceof BitmapDrawable))
        localObject = ((BitmapDrawable)paramDrawable).getPaint();
      else if ((paramDrawable instanceof NinePatchDrawable))
        localObject = ((NinePatchDrawable)paramDrawable).getPaint();
      else if ((paramDrawable instanceof ShapeDrawable))
        localObject = ((ShapeDrawable)paramDrawable).getPaint();
      else if ((paramDrawable instanceof ImageDrawable))
        localObject = ((ImageDrawable)paramDrawable).imageState.paint;
      else if ((paramDrawable instanceof DrawableContainer))
        localObject = obtainPaint(((DrawableContainer)paramDrawable).containerState.drawable);
    }
    return localObject;
  }
}
