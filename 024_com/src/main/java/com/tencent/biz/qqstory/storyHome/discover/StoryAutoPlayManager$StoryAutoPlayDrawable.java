/*
 * Wraps an inner drawable that starts as the item's thumbnail from StoryAutoPlayState and is
 * swapped for the loaded drawable when the state reports it. The constructor registers the wrapper
 * as the state's listener, draw asks the state to load, and the level, bounds, state, visibility,
 * alpha and color-filter calls are forwarded to the current inner drawable.
 */
package com.tencent.biz.qqstory.storyHome.discover;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import unnamed.DrawableListener;

public class StoryAutoPlayManager$StoryAutoPlayDrawable extends Drawable
  implements DrawableListener
{
  private Drawable drawable;
  StoryAutoPlayManager$StoryAutoPlayState state;

  public StoryAutoPlayManager$StoryAutoPlayDrawable(StoryAutoPlayManager$StoryAutoPlayState paramStoryAutoPlayState)
  {
    this.state = paramStoryAutoPlayState;
    this.drawable = paramStoryAutoPlayState.getThumbDrawable();
    // The state keeps one listener, so a wrapper created later from the same state replaces this
    // one and only the newest is told of the load.
    paramStoryAutoPlayState.listener = this;
  }

  @Override
  public void onDrawableLoaded(Drawable paramDrawable)
  {
    // The same object needs no swap.
    if (this.drawable != paramDrawable)
    {
      applyState(paramDrawable);
      Drawable localDrawable = this.drawable;
      this.drawable = paramDrawable;
      // The old drawable is detached so it can no longer invalidate the host view.
      if (localDrawable != null)
        localDrawable.setCallback(null);
      invalidateSelf();
    }
  }

  // copies this drawable's current state onto the new inner drawable
  private void applyState(Drawable paramDrawable)
  {
    paramDrawable.setVisible(isVisible(), true);
    paramDrawable.setBounds(getBounds());
    paramDrawable.setState(getState());
    paramDrawable.setLevel(getLevel());
    paramDrawable.setCallback(getCallback());
    // Drawable.getAlpha exists only from API 19, hence the version check.
    if (Build.VERSION.SDK_INT >= 19)
      paramDrawable.setAlpha(getAlpha());
  }

  public void draw(@NonNull Canvas paramCanvas)
  {
    // Each draw asks the state to load; startLoad returns at once when a drawable or error is
    // already recorded, so the first draw is what starts loading.
    this.drawable.draw(paramCanvas);
    this.state.startLoad();
  }

  public int getOpacity()
  {
    return this.drawable.getOpacity();
  }

  public boolean getPadding(@NonNull Rect paramRect)
  {
    return this.drawable.getPadding(paramRect);
  }

  protected boolean onLevelChange(int paramInt)
  {
    this.drawable.setLevel(paramInt);
    return true;
  }

  protected void onBoundsChange(Rect paramRect)
  {
    super.onBoundsChange(paramRect);
    this.drawable.setBounds(paramRect);
  }

  @NonNull
  public Drawable mutate()
  {
    this.drawable.mutate();
    return super.mutate();
  }

  protected boolean onStateChange(int[] paramArrayOfInt)
  {
    this.drawable.setState(paramArrayOfInt);
    return true;
  }

  public void setAlpha(int paramInt)
  {
    this.drawable.setAlpha(paramInt);
  }

  public void setColorFilter(int paramInt, @NonNull PorterDuff.Mode paramMode)
  {
    super.setColorFilter(paramInt, paramMode);
    this.drawable.setColorFilter(paramInt, paramMode);
  }

  /**
   * This overload only forwards, while the int overload also updates this wrapper through super.
   */
  public void setColorFilter(@Nullable ColorFilter paramColorFilter)
  {
    this.drawable.setColorFilter(paramColorFilter);
  }

  public boolean setVisible(boolean paramBoolean1, boolean paramBoolean2)
  {
    boolean bool = super.setVisible(paramBoolean1, paramBoolean2);
    this.drawable.setVisible(paramBoolean1, paramBoolean2);
    return bool;
  }
}
