/*
 * Extends ImageView with two one-shot frame animations built from the same fifteen drawables. One
 * plays them in order and the other plays them in reverse. All three constructors call
 * setupAnimations, so either animation is ready however the view is created. The forward animation
 * becomes the initial image, but nothing here starts either animation; the protected fields leave
 * starting and switching them to subclasses or package code.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyStoryCoverAnimView
  extends ImageView
{
  /**
   * Fifteen frames at 50 ms each, so one run lasts 750 ms.
   */
  protected AnimationDrawable forwardAnimation;
  /**
   * Same frames in opposite order, so playing it after the forward run walks the image back to the
   * frame it started from.
   */
  protected AnimationDrawable reverseAnimation;
  
  public MyStoryCoverAnimView(Context paramContext)
  {
    super(paramContext);
    setupAnimations();
  }
  
  public MyStoryCoverAnimView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setupAnimations();
  }
  
  public MyStoryCoverAnimView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    setupAnimations();
  }
  
  /**
   * Each drawable is fetched by its own getDrawable call, once for each of the two animations.
   */
  private void setupAnimations()
  {
    this.forwardAnimation = new AnimationDrawable();
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842347), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842348), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842349), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842350), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842351), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842352), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842353), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842354), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842355), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842356), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842357), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842358), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842359), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842360), 50);
    this.forwardAnimation.addFrame(getResources().getDrawable(2130842361), 50);
    // One-shot means the animation stops on its last frame instead of looping back to the first.
    this.forwardAnimation.setOneShot(true);
    this.reverseAnimation = new AnimationDrawable();
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842361), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842360), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842359), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842358), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842357), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842356), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842355), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842354), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842353), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842352), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842351), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842350), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842349), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842348), 50);
    this.reverseAnimation.addFrame(getResources().getDrawable(2130842347), 50);
    this.reverseAnimation.setOneShot(true);
    // Calls ImageView's setImageDrawable directly, so an override in a subclass is not run while
    // the view is still being constructed.
    super.setImageDrawable(this.forwardAnimation);
  }
}
