package com.tencent.component.widget.drawable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import unnamed.SafeDrawableState;

public class SafeDrawable
  extends DrawableContainer
{
  private WeakReference<SafeDrawable$Handler> handlerRef;
  private SafeDrawableState wrapper;

  /**
   * Draws the given state through a new wrapper bound to this drawable, which the container
   * keeps as its state.
   */
  public SafeDrawable(SafeDrawableState paramSafeDrawableState)
  {
    this.wrapper = new SafeDrawableState(paramSafeDrawableState, this);
    // the container keeps the new wrapper, bound to this drawable
    super.containerState = this.wrapper;
  }

  private SafeDrawable(Drawable paramDrawable)
  {
    this.wrapper = new SafeDrawableState(paramDrawable, this);
    super.containerState = this.wrapper;
  }

  private static void onDrawException()
  {
  }

  /**
   * Catches any Throwable from the wrapped draw, so a failing child skips only that frame instead
   * of throwing out of the view's draw.
   */
  public final void draw(Canvas paramCanvas)
  {
    try
    {
      super.draw(paramCanvas);
      return;
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      // The handler is looked up only on failure; when none is set or it has been collected, the
      // exception is just printed.
      SafeDrawable$Handler localHandler = getHandler();
      if (localHandler != null)
        onDrawException();
    }
  }

  private SafeDrawable$Handler getHandler()
  {
    return this.handlerRef == null ? null : this.handlerRef.get();
  }

  /**
   * Held weakly, so setting a handler does not keep it alive; passing null clears it.
   */
  private void setHandler(SafeDrawable$Handler paramHandler)
  {
    this.handlerRef = paramHandler == null ? null : new WeakReference<SafeDrawable$Handler>(paramHandler);
  }
}
