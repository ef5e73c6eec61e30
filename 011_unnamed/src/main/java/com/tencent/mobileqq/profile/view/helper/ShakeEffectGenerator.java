/*
 * Shakes a view by playing one short TranslateAnimation at a time, each a random step of roughly
 * fixed length, while keeping the total displacement within a radius of the view's resting place.
 * start() resets the offsets and plays the first step. The offsets, the current animation and the
 * stop flag are exposed through static accessors to a single ShakeAnimationListener built around
 * this instance and attached to every step. stop() sets the flag and clears the view's animation
 * if it is still this generator's latest one.
 */
package com.tencent.mobileqq.profile.view.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import unnamed.ShakeAnimationListener;

public class ShakeEffectGenerator
{
  private static final int BASE_DURATION = 50;
  private static final int DEFAULT_AMPLITUDE = 80;
  /**
   * One listener instance is created per generator and reused for every step's animation.
   */
  private Animation.AnimationListener animationListener = new ShakeAnimationListener(this);
  private TranslateAnimation animation;
  private boolean isStopped = false;
  private final int maxRadius;
  /**
   * Cumulative displacement in pixels from the view's resting place, carried from one step to the
   * next.
   */
  private int offsetX = 0;
  private int offsetY = 0;
  private final int step;
  private View view;
  
  // Accessors used by the animation listener
  public static int getStep(ShakeEffectGenerator paramGenerator)
  {
    return paramGenerator.step;
  }
  
  public static int addOffsetX(ShakeEffectGenerator paramGenerator, int paramInt)
  {
    return paramGenerator.offsetX += paramInt;
  }
  
  public static View getView(ShakeEffectGenerator paramGenerator)
  {
    return paramGenerator.view;
  }
  
  public static Animation.AnimationListener getAnimationListener(ShakeEffectGenerator paramGenerator)
  {
    return paramGenerator.animationListener;
  }
  
  public static TranslateAnimation getAnimation(ShakeEffectGenerator paramGenerator)
  {
    return paramGenerator.animation;
  }
  
  public static TranslateAnimation setAnimation(ShakeEffectGenerator paramGenerator, TranslateAnimation paramAnimation)
  {
    paramGenerator.animation = paramAnimation;
    return paramAnimation;
  }
  
  public static boolean isStopped(ShakeEffectGenerator paramGenerator)
  {
    return paramGenerator.isStopped;
  }
  
  public static boolean setStopped(ShakeEffectGenerator paramGenerator, boolean paramBoolean)
  {
    paramGenerator.isStopped = paramBoolean;
    return paramBoolean;
  }
  
  public static int getOffsetX(ShakeEffectGenerator paramGenerator)
  {
    return paramGenerator.offsetX;
  }
  
  public static int addOffsetY(ShakeEffectGenerator paramGenerator, int paramInt)
  {
    return paramGenerator.offsetY += paramInt;
  }
  
  public static int getOffsetY(ShakeEffectGenerator paramGenerator)
  {
    return paramGenerator.offsetY;
  }
  
  public static int getMaxRadius(ShakeEffectGenerator paramGenerator)
  {
    return paramGenerator.maxRadius;
  }
  
  public ShakeEffectGenerator(View paramView)
  {
    if (paramView == null) {
      throw new IllegalArgumentException("Wrapped View shouldn't be null!");
    }
    this.view = paramView;
    // For example, at density 2.0 maxRadius is 30 px and step is (int)(30 / 1.5) = 20 px.
    this.maxRadius = dpToPx(15.0F);
    this.step = ((int)(this.maxRadius / 1.5D));
  }
  
  private int dpToPx(float paramFloat)
  {
    // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5
    // + 0.5, which becomes 23.
    return (int)(this.view.getResources().getDisplayMetrics().density * paramFloat + 0.5F);
  }
  
  public boolean isAnimating()
  {
    // Compares by identity, so this holds only while the view is playing the exact animation this
    // generator created last.
    return this.view.getAnimation() == this.animation;
  }
  
  public void start()
  {
    this.isStopped = false;
    this.offsetX = 0;
    this.offsetY = 0;
    // Pick a random move of length step that stays within maxRadius of the origin
    for (;;)
    {
      int j = (int)(this.step * (Math.random() * 2.0D - 1.0D));
      // i is the vertical leg that makes the move about step long: with step 20 and j = 12, i =
      // (int)sqrt(400 - 144) = 16.
      int i = (int)Math.sqrt(this.step * this.step - j * j);
      int k;
      if (Math.random() > 0.5D)
      {
        k = i;
      }
      else
      {
        k = -i;
      }
      // Because start() has just reset both offsets to zero and the move is no longer than step,
      // which is below maxRadius, the first candidate already passes this check.
      if ((this.offsetX + j) * (this.offsetX + j) + (this.offsetY + k) * (this.offsetY + k) <= this.maxRadius * this.maxRadius)
      {
        // The animation starts at the previous offset, so each step continues from where the last
        // one ended.
        this.animation = new TranslateAnimation(this.offsetX, this.offsetX + j, this.offsetY, this.offsetY + k);
        this.offsetX += j;
        this.offsetY += k;
        // Each move takes a random 50..79 ms.
        this.animation.setDuration((int)(50.0D + Math.random() * 30.0D));
        this.animation.setAnimationListener(this.animationListener);
        this.view.startAnimation(this.animation);
        return;
      }
    }
  }
  
  public void stop()
  {
    this.isStopped = true;
    if (isAnimating()) {
      this.view.clearAnimation();
    }
  }
}
