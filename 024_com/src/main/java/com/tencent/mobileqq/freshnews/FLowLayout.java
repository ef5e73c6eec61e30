/*
 * Arranges children left to right in rows, moving a child to a new row when its width plus margins
 * would pass the available width. onMeasure measures every child, then adds up the row heights and
 * takes the widest row to size the layout. onLayout repeats the same wrap test against the final
 * width to place each child. Both passes cast each child's layout params to MarginLayoutParams,
 * which the two generate methods supply.
 */
package com.tencent.mobileqq.freshnews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FLowLayout extends ViewGroup
{
  public FLowLayout(Context context)
  {
    super(context);
  }

  public FLowLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FLowLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * Children inflated from XML get margin params here, because onMeasure and onLayout cast every
   * child's params to MarginLayoutParams.
   */
  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
  {
    return new ViewGroup.MarginLayoutParams(getContext(), attrs);
  }

  /**
   * A child added without params gets wrap-content margin params with zero margins.
   */
  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams()
  {
    return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // super.onMeasure sets a size first; with no children the loop below never runs, so that size
    // stands.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    // Gone children are skipped here, as onLayout skips them, so they take no space.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    int width = 0;
    int height = 0;
    int lineWidth = 0;
    int lineHeight = 0;
    int childCount = getChildCount();
    // Worked example: with widthSize 100 and children whose sizes with margins are 40x20, 50x30
    // and 30x25, the first two share a row (width 90, height 30). The third wraps, so the result
    // is 90 by 55 unless a mode is EXACTLY.
    for (int index = 0; index < childCount; index++)
    {
      View child = getChildAt(index);
      int measuredWidth = child.getMeasuredWidth();
      int measuredHeight = child.getMeasuredHeight();
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
      int childWidth = measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin;
      int childHeight = measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin;
      if (child.getVisibility() == View.GONE)
      {
        // a gone child takes no space
      }
      else if (lineWidth + childWidth > widthSize)
      {
        // the child does not fit, so it starts a new line
        width = Math.max(width, lineWidth);
        height += lineHeight;
        lineHeight = childHeight;
        lineWidth = childWidth;
      }
      else
      {
        lineHeight = Math.max(lineHeight, childHeight);
        lineWidth += childWidth;
      }
      // The last row is added to the totals only here, after the last child, even when that child
      // is gone.
      if (index == childCount - 1)
      {
        width = Math.max(lineWidth, width);
        height += lineHeight;
      }
      // This runs on every pass, so the size set after the last child is the one kept; an EXACTLY
      // spec keeps its given size.
      setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Wraps against the width measuring produced, which can differ from the spec size, and ignores
    // padding.
    int width = getWidth();
    int lineLeft = 0;
    int lineTop = 0;
    int lineHeight = 0;
    int childCount = getChildCount();
    for (int index = 0; index < childCount; index++)
    {
      View child = getChildAt(index);
      if (child.getVisibility() == View.GONE)
        continue;
      int measuredWidth = child.getMeasuredWidth();
      int measuredHeight = child.getMeasuredHeight();
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)child.getLayoutParams();
      int childHeight = layoutParams.topMargin + measuredHeight + layoutParams.bottomMargin;
      // A child wider than the whole row still gets a row of its own, because lineHeight is 0 when
      // the first child wraps.
      if (layoutParams.leftMargin + lineLeft + measuredWidth + layoutParams.rightMargin > width)
      {
        lineTop += lineHeight;
        lineLeft = 0;
        lineHeight = childHeight;
      }
      else
      {
        lineHeight = Math.max(lineHeight, childHeight);
      }
      child.layout(layoutParams.leftMargin + lineLeft, layoutParams.topMargin + lineTop, layoutParams.leftMargin + lineLeft + measuredWidth, measuredHeight + (layoutParams.topMargin + lineTop));
      lineLeft += layoutParams.leftMargin + measuredWidth + layoutParams.rightMargin;
    }
  }
}
