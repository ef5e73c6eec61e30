/*
 * Shows a combo count as a pop-up number in the middle of a chat list. start turns the count into
 * an array of drawables, adds two NumberView instances of the same size to the list without
 * requesting layout, centers them, and then animates them. On API 11 and above the front view
 * fades and pulses in scale while the second view flashes out as an enlarging shadow, and each
 * animator set is kept in its view's tag. Older devices use view animations instead. onListLayout
 * re-centers the views on every list layout, and stop removes both views, cancels the stored
 * animators and clears the references.
 */
package com.tencent.mobileqq.activity.aio.anim;

import com.tencent.mobileqq.R;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.bubble.ChatXListView;
import com.tencent.util.VersionUtils;

import unnamed.NumberAnimatorListener;
import unnamed.NumberFadeInAnimation;
import unnamed.NumberAnimationListener;
import unnamed.NumberFadeOutAnimation;
import unnamed.NumberView;

public class ComboAnimation3
  extends AIOAnimationConatiner.AIOAnimator
{
  /**
   * The 60 dp row height is converted to pixels and rounded by adding 0.5 before the cast, so a
   * density of 2.0 gives 120 px. It is computed once, when the class loads.
   */
  static final int NUMBER_IMG_HEIGHT = (int)(60.0F * BaseApplicationImpl.getApplication().getResources().getDisplayMetrics().density + 0.5F);
  /**
   * Set from args[1] in start and passed to centerViews, which does not read it.
   */
  long timestamp;
  public View numberView;
  /**
   * Slot 0 holds the prefix image and the later slots hold the digits in reading order, so the
   * views can be sized to the sum of the intrinsic widths.
   */
  public Drawable[] numberDrawables;
  private View shadowView;
  // One frame at 24 fps, used as a fraction of the one-second animation
  public float frameDuration = 0.041666668F;
  
  public ComboAnimation3(int animationType, AIOAnimationConatiner container, ChatXListView listView)
  {
    super(animationType, container, listView);
  }
  
  @Override
  protected void offsetChildren(int offset)
  {
    this.listView.offsetChildrenTopAndBottom(offset);
  }
  
  @Override
  protected boolean onListLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Re-centers the views after each list layout. Because centerViews returns true, this always
    // reports true.
    return centerViews(this.timestamp);
  }
  
  // Moves both number views to the center of the list view
  private boolean centerViews(long time)
  {
    // Both views are shifted by the same delta taken from numberView, which relies on the two
    // sharing one layout. For example, a 200x120 view at (0,0) in a 720x1280 list gives dx 260 and
    // dy 580.
    int centerX = this.numberView.getLeft() + this.numberView.getWidth() / 2;
    int centerY = this.numberView.getTop() + this.numberView.getHeight() / 2;
    int listCenterX = this.listView.getWidth() / 2;
    int listCenterY = this.listView.getHeight() / 2;
    int dx = listCenterX - centerX;
    int dy = listCenterY - centerY;
    // Invalidates only when a shift actually happened.
    if ((dx != 0) || (dy != 0))
    {
      this.numberView.offsetLeftAndRight(dx);
      this.numberView.offsetTopAndBottom(dy);
      this.shadowView.offsetLeftAndRight(dx);
      this.shadowView.offsetTopAndBottom(dy);
      this.listView.invalidate();
    }
    return true;
  }
  
  @Override
  @TargetApi(11)
  protected boolean start(Object... args)
  {
    boolean started = false;
    // args must hold an Integer count and then a Long. A count of zero or less returns false
    // without creating any views.
    int count = (Integer)args[0];
    this.timestamp = (Long)args[1];
    if (count > 0)
    {
      int length = Integer.toString(count).length();
      int width;
      // Counts above 99 are not spelled out. Three fixed images fill slots 1 to 3, and their
      // widths are summed.
      if (count > 99)
      {
        this.numberDrawables = new Drawable[4];
        this.numberDrawables[3] = this.container.getResources().getDrawable(R.drawable.aio_video_hup);
        int partWidth = this.numberDrawables[3].getIntrinsicWidth() + 0;
        this.numberDrawables[2] = this.container.getResources().getDrawable(R.drawable.emoji_123);
        int partWidth2 = partWidth + this.numberDrawables[2].getIntrinsicWidth();
        this.numberDrawables[1] = this.container.getResources().getDrawable(R.drawable.emoji_123);
        width = this.numberDrawables[1].getIntrinsicWidth() + partWidth2;
      }
      else
      {
        // Digits are filled from the last slot backwards; slot 0 holds the prefix image
        this.numberDrawables = new Drawable[length + 1];
        // The digits come off the low end first. For a count of 57, length is 2 and the array has
        // three slots: digit 7 goes to slot 2, then digit 5 to slot 1. Each resource id is
        // emoji_114 plus the digit, which needs ten consecutive ids.
        int index = 0;
        width = 0;
        do
        {
          int digit = count % 10;
          this.numberDrawables[length - index] = this.container.getResources().getDrawable(digit + R.drawable.emoji_114);
          width += this.numberDrawables[length - index].getIntrinsicWidth();
          index++;
          count /= 10;
        } while (count > 0);
      }
      // Slot 0 is filled in both branches, so the total width is the prefix width plus the digit
      // width.
      this.numberDrawables[0] = this.container.getResources().getDrawable(R.drawable.emoji_124);
      int totalWidth = this.numberDrawables[0].getIntrinsicWidth() + width;
      this.numberView = new NumberView(this, this.container.getContext());
      this.shadowView = new NumberView(this, this.container.getContext());
      // addViewInLayout with false skips requestLayout, which is why the views are given their
      // bounds by hand right after.
      this.listView.addViewInLayout(this.numberView, -1, AIOAnimationConatiner.LAYOUR_PARAMS, false);
      this.listView.addViewInLayout(this.shadowView, -1, AIOAnimationConatiner.LAYOUR_PARAMS, false);
      this.numberView.layout(0, 0, totalWidth, NUMBER_IMG_HEIGHT);
      this.shadowView.layout(0, 0, totalWidth, NUMBER_IMG_HEIGHT);
      if (centerViews(this.timestamp))
      {
        if (VersionUtils.isHoneycomb())
        {
          this.numberView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
          this.numberView.setPivotX(totalWidth / 2);
          this.numberView.setPivotY(NUMBER_IMG_HEIGHT / 2);
          this.shadowView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
          this.shadowView.setPivotX(totalWidth / 2);
          this.shadowView.setPivotY(NUMBER_IMG_HEIGHT / 2);
          // The fractions run over 1000 ms. frameDuration is about 1/24, so the fade-in ends at 11
          // frames (about 458 ms), the view holds until 20 frames (about 833 ms), then fades to
          // zero. Scale peaks at 1.5 at 6 frames (250 ms) and is back to 1 by frame 11.
          Keyframe[] alphaKeyframes = { Keyframe.ofFloat(0.0F, 0.0F), Keyframe.ofFloat(11.0F * this.frameDuration, 1.0F),
              Keyframe.ofFloat(20.0F * this.frameDuration, 1.0F), Keyframe.ofFloat(1.0F, 0.0F) };
          Keyframe[] scaleKeyframes = { Keyframe.ofFloat(0.0F, 1.0F), Keyframe.ofFloat(6.0F * this.frameDuration, 1.5F),
              Keyframe.ofFloat(11.0F * this.frameDuration, 1.0F), Keyframe.ofFloat(1.0F, 1.0F) };
          PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofKeyframe("alpha", alphaKeyframes);
          PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofKeyframe("scaleX", scaleKeyframes);
          PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofKeyframe("scaleY", scaleKeyframes);
          ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(this.numberView, alphaHolder).setDuration(1000L);
          ObjectAnimator scaleXAnimator = ObjectAnimator.ofPropertyValuesHolder(this.numberView, scaleXHolder).setDuration(1000L);
          ObjectAnimator scaleYAnimator = ObjectAnimator.ofPropertyValuesHolder(this.numberView, scaleYHolder).setDuration(1000L);
          AnimatorSet numberSet = new AnimatorSet();
          // Only the number set gets a listener. The shadow set has none.
          numberSet.addListener(new NumberAnimatorListener(this));
          numberSet.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
          numberSet.start();
          // The tag keeps the set so stop can cancel it.
          this.numberView.setTag(numberSet);
          // The shadow stays invisible until its delayed set begins. The delay is
          // (long)(frameDuration*5*1000) = 208 ms. The shadow then fades from 0.5 to 0 and scales
          // from 1.5 to 2 over 333 ms, finishing at about 541 ms.
          this.shadowView.setAlpha(0.0F);
          ObjectAnimator shadowAlphaAnimator = ObjectAnimator.ofFloat(this.shadowView, "alpha", new float[] { 0.5F, 0.0F }).setDuration(333L);
          ObjectAnimator shadowScaleXAnimator = ObjectAnimator.ofFloat(this.shadowView, "scaleX", new float[] { 1.5F, 2.0F }).setDuration(333L);
          ObjectAnimator shadowScaleYAnimator = ObjectAnimator.ofFloat(this.shadowView, "scaleY", new float[] { 1.5F, 2.0F }).setDuration(333L);
          AnimatorSet shadowSet = new AnimatorSet();
          shadowSet.play(shadowAlphaAnimator).with(shadowScaleXAnimator).with(shadowScaleYAnimator);
          shadowSet.setStartDelay((long)(this.frameDuration * 5.0F * 1000.0F));
          shadowSet.start();
          this.shadowView.setTag(shadowSet);
        }
        else
        {
          // Before API 11, both views get one-second view animations that keep their final state,
          // and only the number animation gets a listener.
          Animation numberAnimation = new NumberFadeInAnimation(this);
          numberAnimation.setDuration(1000L);
          numberAnimation.setFillAfter(true);
          this.numberView.setAnimation(numberAnimation);
          numberAnimation.setAnimationListener(new NumberAnimationListener(this));
          Animation shadowAnimation = new NumberFadeOutAnimation(this);
          shadowAnimation.setDuration(1000L);
          shadowAnimation.setFillAfter(true);
          this.shadowView.setAnimation(shadowAnimation);
        }
        started = true;
      }
    }
    return started;
  }
  
  @Override
  @TargetApi(11)
  protected void stop()
  {
    // Removal skips layout, just as the views were added.
    this.listView.removeViewInLayout(this.numberView);
    this.listView.removeViewInLayout(this.shadowView);
    // The animators exist only on the API 11 path, so the tags are read only there.
    if (VersionUtils.isHoneycomb())
    {
      Animator numberAnimator = (Animator)this.numberView.getTag();
      Animator shadowAnimator = (Animator)this.shadowView.getTag();
      if (numberAnimator != null) {
        numberAnimator.cancel();
      }
      if (shadowAnimator != null) {
        shadowAnimator.cancel();
      }
    }
    // The references are cleared so that a stopped animator no longer holds the removed views.
    this.numberView = null;
    this.shadowView = null;
  }
}
