/*
 * Shows a countdown overlay over an activity: a half-transparent black mask with a centred digit
 * image, and optionally a tip text, is placed over a root view; the digits 3, 2 and 1 are each
 * animated in and out; then the mask fades away and the caller's Runnable runs.
 * showCountDownAnimation builds and attaches the views lazily and starts
 * showCountDownAnimationInternal, which chains itself once per digit from an AnimatorSet end
 * listener before handing off to playDarkFadeAnimation. Each step first calls
 * checkAttachActivityFinished, so a finishing activity removes the mask and stops the chain, and
 * the Runnable is then never run. mEnded is never cleared, so once the fade has finished, later
 * countdown calls do nothing.
 */
package com.syteria.commoncode.module.livevideo.animation;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syteria.adapter.livevideo.FLog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.jalnovik.widget.SafeImageView;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.widget.SafeTextView;

public class AnimationToLiveCastHelper
{
  public static final String TAG = "AnimationToLiveCastHelper";
  RelativeLayout mMaskLayout;
  /**
   * Set when the activity is seen finishing or the fade completes; while true, countdown calls
   * return without doing any work.
   */
  boolean mEnded = false;
  /**
   * Start time of the last accepted countdown, used for the 2-second throttle.
   */
  long mLastClickTime = 0L;
  private Activity mAttachedActivity;
  /**
   * Parent of the mask; if none is given, the decor view is used when it is a FrameLayout.
   */
  ViewGroup mRootView;
  SafeImageView mTargetView;
  SafeTextView mTipTv;

  public AnimationToLiveCastHelper(Activity activity)
  {
    this.mAttachedActivity = activity;
  }

  public AnimationToLiveCastHelper(Activity activity, ViewGroup rootView)
  {
    this.mAttachedActivity = activity;
    this.mRootView = rootView;
  }

  // Once the attached activity is gone, the mask is removed and the helper stays ended.
  private boolean checkAttachActivityFinished()
  {
    // Starts true so an already-ended helper reports finished without touching views; it becomes
    // false only while the activity is alive. The mask is removed only on the call that first
    // detects the end.
    boolean finished = true;
    if (!this.mEnded)
    {
      if ((this.mAttachedActivity == null) || (this.mAttachedActivity.isFinishing()))
        this.mEnded = true;
      if (this.mEnded && this.mRootView != null)
        this.mRootView.removeView(this.mMaskLayout);
      else if (!this.mEnded)
        finished = false;
    }
    return finished;
  }

  private void playDarkFadeAnimation(Runnable toDoAfterAnimation)
  {
    // Animates the mask's alpha from 127, the value it was built with, down to 0.
    ValueAnimator animation = ValueAnimator.ofInt(127, 0);
    animation.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationCancel(Animator animator)
      {
      }

      @Override
      public void onAnimationEnd(Animator animator)
      {
        if (!AnimationToLiveCastHelper.this.checkAttachActivityFinished())
        {
          // The mask is removed and mEnded is set here, so the helper cannot start another
          // countdown afterwards; the Runnable runs last, after the overlay is gone.
          AnimationToLiveCastHelper.this.mRootView.removeView(AnimationToLiveCastHelper.this.mMaskLayout);
          AnimationToLiveCastHelper.this.mEnded = true;
          toDoAfterAnimation.run();
        }
      }

      @Override
      public void onAnimationRepeat(Animator animator)
      {
      }

      @Override
      public void onAnimationStart(Animator animator)
      {
        // Called only for its side effect: if the activity is finishing, the mask is taken away
        // before the fade is seen.
        AnimationToLiveCastHelper.this.checkAttachActivityFinished();
      }
    });
    animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator)
      {
        int currentValue = 0;
        // The type check guards the cast; a non-Integer value paints a fully transparent mask.
        if ((valueAnimator.getAnimatedValue() instanceof Integer))
          currentValue = ((Integer)valueAnimator.getAnimatedValue()).intValue();
        AnimationToLiveCastHelper.this.mMaskLayout.setBackgroundColor(Color.argb(currentValue, 0, 0, 0));
      }
    });
    animation.setDuration(150L);
    animation.start();
  }

  /**
   * Maps a countdown digit to its image; anything outside 1 to 3 gives -1, which the caller skips
   * because it only uses ids above 0.
   */
  public int getDrawableResourceIdByCurrentIndex(int index)
  {
    int resId;
    switch (index)
    {
    case 1:
      resId = R.drawable.qz_livevideo_icon_count_down_1;
      break;
    case 2:
      resId = R.drawable.qz_livevideo_icon_count_down_2;
      break;
    case 3:
      resId = R.drawable.qz_livevideo_icon_count_down_3;
      break;
    default:
      resId = -1;
      break;
    }
    return resId;
  }

  public void showCountDownAnimation(Runnable toDoAfterAnimation)
  {
    // No tip text is shown.
    showCountDownAnimation(null, toDoAfterAnimation);
  }

  public void showCountDownAnimation(String tip, Runnable toDoAfterAnimation)
  {
    // Counts down from 3 to 1 inclusive.
    showCountDownAnimation(tip, 3, 1, toDoAfterAnimation);
  }

  private void showCountDownAnimation(String tip, int start, int end, Runnable toDoAfterAnimation)
  {
    // Calls within 2 seconds of the previous one are ignored.
    if (!checkAttachActivityFinished() && System.currentTimeMillis() - this.mLastClickTime >= 2000L)
    {
      // Recorded before any early return, so even a call that runs the Runnable straight away
      // blocks the next 2 seconds.
      this.mLastClickTime = System.currentTimeMillis();
      if (this.mRootView == null)
      {
        View rootView = this.mAttachedActivity.getWindow().getDecorView();
        if (!(rootView instanceof FrameLayout))
        {
          // Without a usable parent the countdown is skipped and the Runnable runs at once;
          // mRootView stays null, so the next call tries the decor view again.
          toDoAfterAnimation.run();
          return;
        }
        this.mRootView = (FrameLayout)rootView;
      }
      // The mask and digit view are built once and reused; the image set here is replaced at the
      // start of each digit's animation.
      if (this.mMaskLayout == null)
      {
        this.mMaskLayout = new RelativeLayout(this.mRootView.getContext());
        this.mMaskLayout.setBackgroundColor(Color.argb(127, 0, 0, 0));
        this.mTargetView = new SafeImageView(this.mRootView.getContext());
        try
        {
          this.mTargetView.setImageDrawable(LiveVideoEnvPolicy.g().getContext().getResources()
              .getDrawable(R.drawable.qz_livevideo_icon_count_down_1));
        }
        catch (Exception e)
        {
          FLog.w("AnimationToLiveCastHelper", "", e);
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        rlp.addRule(13);
        this.mMaskLayout.addView(this.mTargetView, rlp);
      }
      // The tip view is created only the first time a non-empty tip is passed; later calls keep
      // the old text.
      if (this.mTipTv == null && !TextUtils.isEmpty(tip))
      {
        this.mTipTv = new SafeTextView(this.mRootView.getContext());
        this.mTipTv.setTextSize(14.0F);
        this.mTipTv.setTextColor(Color.WHITE);
        this.mTipTv.setText(tip);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rules 10 and 14 are ALIGN_PARENT_TOP and CENTER_HORIZONTAL, so the tip sits centred 25
        // dp below the top.
        rlp.addRule(10);
        rlp.addRule(14);
        rlp.topMargin = ViewUtils.dpToPx(25.0F);
        this.mMaskLayout.addView(this.mTipTv, rlp);
      }
      // The mask is attached only when it has no parent yet, and only to a FrameLayout or
      // RelativeLayout; under any other ViewGroup it is never shown, though the animation and
      // Runnable still run.
      if (this.mMaskLayout.getParent() == null && this.mRootView instanceof FrameLayout)
      {
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ((FrameLayout)this.mRootView).addView(this.mMaskLayout, flp);
      }
      else if (this.mMaskLayout.getParent() == null && this.mRootView instanceof RelativeLayout)
      {
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ((RelativeLayout)this.mRootView).addView(this.mMaskLayout, flp);
      }
      showCountDownAnimationInternal(start, end, toDoAfterAnimation);
    }
  }

  private void showCountDownAnimationInternal(int start, int end, Runnable toDoAfterAnimation)
  {
    int FRAME_IN_ONE_MINUTE = 85;
    // The digit starts invisible and at zero scale, so nothing shows before the first stage.
    ViewHelper.setAlpha(this.mTargetView, 0.0F);
    ViewHelper.setScaleX(this.mTargetView, 0.0F);
    ViewHelper.setScaleY(this.mTargetView, 0.0F);
    ObjectAnimator stage1 = ObjectAnimator.ofFloat(this.mTargetView, "alpha", new float[] { 0.0F, 0.0F });
    // Durations truncate to whole milliseconds: 9/85*1000 gives 105 ms and 49/85*1000 gives 576
    // ms, so one digit lasts 105*4+576 = 996 ms, and three digits take about 3 s before the 150 ms
    // fade.
    stage1.setDuration((long)(9.0F / FRAME_IN_ONE_MINUTE * 1000.0F));
    PropertyValuesHolder stage2AlphaHolder = PropertyValuesHolder.ofFloat("alpha", new float[] { 0.0F, 1.0F });
    PropertyValuesHolder stage2ScaleXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[] { 0.4F, 0.8F });
    PropertyValuesHolder stage2ScaleYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[] { 0.4F, 0.8F });
    // Stage 2 fades the digit in while growing it from 0.4 to 0.8 scale; stage 3 then keeps that
    // scale while alpha goes from 0.8 to 1.
    ObjectAnimator stage2 = ObjectAnimator.ofPropertyValuesHolder(this.mTargetView, new PropertyValuesHolder[] { stage2AlphaHolder, stage2ScaleXHolder, stage2ScaleYHolder });
    stage2.setDuration((long)(9.0F / FRAME_IN_ONE_MINUTE * 1000.0F));
    PropertyValuesHolder stage3AlphaHolder = PropertyValuesHolder.ofFloat("alpha", new float[] { 0.8F, 1.0F });
    ObjectAnimator stage3 = ObjectAnimator.ofPropertyValuesHolder(this.mTargetView, new PropertyValuesHolder[] { stage3AlphaHolder });
    stage3.setDuration((long)(49.0F / FRAME_IN_ONE_MINUTE * 1000.0F));
    PropertyValuesHolder stage4AlphaHolder = PropertyValuesHolder.ofFloat("alpha", new float[] { 1.0F, 0.0F });
    PropertyValuesHolder stage4ScaleXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.0F, 1.25F });
    PropertyValuesHolder stage4ScaleYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[] { 1.0F, 1.25F });
    // Stage 4 starts at scale 1.0, grows to 1.25 and fades out; stages 1 and 5 hold alpha at 0 as
    // blank gaps around each digit.
    ObjectAnimator stage4 = ObjectAnimator.ofPropertyValuesHolder(this.mTargetView, new PropertyValuesHolder[] { stage4AlphaHolder, stage4ScaleXHolder, stage4ScaleYHolder });
    stage4.setDuration((long)(9.0F / FRAME_IN_ONE_MINUTE * 1000.0F));
    ObjectAnimator stage5 = ObjectAnimator.ofFloat(this.mTargetView, "alpha", new float[] { 0.0F, 0.0F });
    stage5.setDuration((long)(9.0F / FRAME_IN_ONE_MINUTE * 1000.0F));
    AnimatorSet set = new AnimatorSet();
    set.playSequentially(new Animator[] { stage1, stage2, stage3, stage4, stage5 });
    set.addListener(new Animator.AnimatorListener()
    {
      @Override
      public void onAnimationCancel(Animator animation)
      {
      }

      @Override
      public void onAnimationEnd(Animator animation)
      {
        // With start 3 and end 1, sets run for 3, 2 and 1, and the set that ends with start equal
        // to end hands over to the fade. If the activity finishes in between, the chain stops
        // here.
        if (!AnimationToLiveCastHelper.this.checkAttachActivityFinished())
          if (start == end)
            AnimationToLiveCastHelper.this.playDarkFadeAnimation(toDoAfterAnimation);
          else
            AnimationToLiveCastHelper.this.showCountDownAnimationInternal(start - 1, end, toDoAfterAnimation);
      }

      @Override
      public void onAnimationRepeat(Animator animation)
      {
      }

      @Override
      public void onAnimationStart(Animator animation)
      {
        if (!AnimationToLiveCastHelper.this.checkAttachActivityFinished())
        {
          // The image is swapped when the set starts, while the view is still at alpha 0, so the
          // change is not seen.
          int resId = AnimationToLiveCastHelper.this.getDrawableResourceIdByCurrentIndex(start);
          if (resId > 0)
            try
            {
              AnimationToLiveCastHelper.this.mTargetView.setImageDrawable(LiveVideoEnvPolicy.g()
                  .getContext().getResources().getDrawable(resId));
            }
            catch (Exception e)
            {
              FLog.w("AnimationToLiveCastHelper", "", e);
            }
        }
      }
    });
    set.start();
  }
}
