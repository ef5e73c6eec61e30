/*
 * A video container that sizes itself to an aspect ratio taken from XML and keeps its parent from
 * taking horizontal drags. Both ratios default to 1.0, and onMeasure derives one dimension from
 * the other when exactly one ratio differs from 1 in the supported way. dispatchTouchEvent records
 * the down point and switches the parent's permission to intercept as the gesture moves, then
 * always passes the event on.
 */
package com.tencent.qqreadinjoy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqreadinjoy.Styles$styleable;

public class VideoViewGroup extends FrameLayout
{
  private float heightRatio = 1.0F;
  private float touchDownX;
  private float touchDownY;
  private float widthRatio = 1.0F;

  public VideoViewGroup(Context paramContext)
  {
    this(paramContext, null);
  }

  public VideoViewGroup(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public VideoViewGroup(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    readStyleAttributes(paramAttributeSet);
  }

  private void readStyleAttributes(AttributeSet paramAttributeSet)
  {
    TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, Styles$styleable.VideoViewGroup);
    this.widthRatio = localTypedArray.getFloat(0, 1.0F);
    this.heightRatio = localTypedArray.getFloat(1, 1.0F);
    localTypedArray.recycle();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // The action codes are MotionEvent constants: 0 is down, 1 up, 2 move and 3 cancel.
    switch (paramMotionEvent.getAction())
    {
    case 0:
      this.touchDownX = paramMotionEvent.getX();
      this.touchDownY = paramMotionEvent.getY();
      if (getParent() != null)
        getParent().requestDisallowInterceptTouchEvent(true);
      break;
    case 1:
    case 3:
      if (getParent() != null)
        getParent().requestDisallowInterceptTouchEvent(false);
      break;
    case 2:
      // keep horizontal drags, hand vertical ones back to the parent
      float f = Math.abs(paramMotionEvent.getX() - this.touchDownX);
      // For example, a move of 30 px across and 10 px down counts as horizontal and keeps the
      // parent blocked, while 10 px across and 30 px down releases it. A vertical move of 1 px or
      // less changes nothing.
      if (Math.abs(paramMotionEvent.getY() - this.touchDownY) < f)
      {
        if (getParent() != null)
          getParent().requestDisallowInterceptTouchEvent(true);
        break;
      }
      if ((Math.abs(paramMotionEvent.getY() - this.touchDownY) > 1.0F) && (getParent() != null))
        getParent().requestDisallowInterceptTouchEvent(false);
      break;
    default:
      break;
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    int i = View.MeasureSpec.getSize(paramInt1);
    int j = View.MeasureSpec.getSize(paramInt2);
    // With a width ratio of 1 and a different height ratio, the height comes from the width: 1080
    // wide at 0.5625 gives 607.
    if ((this.widthRatio == 1.0F) && (this.heightRatio != 1.0F))
      setMeasuredDimension(i, (int)(i * this.heightRatio));
    // Returns unless the width ratio differs from 1 and the height ratio is 1; with both at 1, or
    // both changed, the measurement from super stays.
    while ((this.widthRatio == 1.0F) || (this.heightRatio != 1.0F))
      return;
    // The width comes from the height, so 600 high at 1.5 gives 900; the spec size is used
    // whatever the spec's mode.
    setMeasuredDimension((int)(j * this.widthRatio), j);
  }
}
