/*
 * Animates an ExpandableTextView between two heights. Each frame it interpolates linearly from the
 * start height to the end height and writes the result into the target's layout params. Through
 * the owner's fields and static accessors, it also caps the owner's contentText at that height
 * minus viewOffset. When the owner's alpha is not 1, it fades that text toward full opacity. The
 * duration comes from the owner's animDuration.
 */
package com.tencent.qqreadinjoy.Feeds.UIUtils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 控件展开/收缩动画类
 */
public class ExpandableTextView$ExpandCollapseAnimation extends Animation
{
  //动画结束时的控件高度
  private final int endHeight;
  //动画开始时的控件高度
  private final int startHeight;
  private final View target;
  
  final ExpandableTextView owner;

  public ExpandableTextView$ExpandCollapseAnimation(ExpandableTextView owner, View target, int startHeight, int endHeight)
  {
    this.owner = owner;
    
    this.target = target;
    this.startHeight = startHeight;
    this.endHeight = endHeight;
    setDuration(owner.animDuration);
  }

  protected void applyTransformation(float interpolatedTime, Transformation t)
  {
    // This is a linear blend of the two heights, and interpolatedTime has already passed through
    // the interpolator. Example: start 300, end 600 and time 0.5 give 450.
    int newHeight = (int)(startHeight + (endHeight - startHeight) * interpolatedTime);
    owner.contentText.setMaxHeight(newHeight - owner.viewOffset);
    if (Float.compare(ExpandableTextView.getTargetAlpha(owner), 1.0F) != 0) {
    	// The alpha climbs from the configured value to 1 in both directions. With 0.7 it is 0.7
    	// at time 0 and 0.85 at time 0.5.
    	ExpandableTextView.setViewAlpha(owner.contentText, ExpandableTextView.getTargetAlpha(owner) + (1.0F - ExpandableTextView.getTargetAlpha(owner)) * interpolatedTime);
    }
    // The new height goes through layout rather than a drawing transform, so views below the
    // target move with it.
    target.getLayoutParams().height = newHeight;
    target.requestLayout();
  }

  public void initialize(int width, int height, int parentWidth, int parentHeight)
  {
    super.initialize(width, height, parentWidth, parentHeight);
  }

  public boolean willChangeBounds()
  {
    // Returning true tells the framework that this animation changes the view's bounds.
    return true;
  }
}
