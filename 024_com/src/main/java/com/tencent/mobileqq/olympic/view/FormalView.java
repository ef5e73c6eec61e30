/*
 * Builds a full-screen panel from a layout resource and switches it between idle, result, combo
 * and state displays, with frame animations played on a FloatingFrameSurfaceView. showResult
 * stores the scale and up to four texts, then adds the surface view above bottomLayout; showCombo,
 * showSecondText and showState later play texts[0], texts[1] and texts[2] through playSurface,
 * which does nothing unless the conversation reports animation enabled. The conversation must be
 * set, through setConversation or the public field, before showCombo or any surface playback,
 * because both read it. Making the panel non-visible or calling hideResult removes the pending
 * hint task and releases the surface frames.
 */
package com.tencent.mobileqq.olympic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.olympic.ConversationOlympic;
import com.tencent.mobileqq.olympic.utils.OlympicUtil;
import com.tencent.mobileqq.portal.TimeDownTextView;

import java.util.List;
import java.util.Random;

import unnamed.DelayedHintRunnable;
import unnamed.HintAnimationListener;
import unnamed.TipBackgroundRunnable;

public class FormalView
  extends RelativeLayout
{
  public static final int MODE_RESULT = 1;
  public static final int MODE_TIP = 0;
  /**
   * Set by showResult; passed to playAnimation and used in hideResult to scale the static combo
   * icon.
   */
  public float scale;
  private CountDownTimer countDownTimer;
  private AnimationSet comboAnimation;
  public ConversationOlympic conversation;
  /**
   * Taken from the first showResult call that finds it null; showCombo picks a random entry from
   * it.
   */
  List comboTexts;
  private AnimationSet hintAnimation;
  /**
   * Delayed task posted on surfaceView by showState mode 0; removed on each new post and whenever
   * the surface is hidden or released.
   */
  private Runnable hintRunnable;
  int dimx;
  Random rand = new Random();
  /**
   * Slots filled by showResult: index 0 is played by showCombo, 1 by showSecondText and 2 by
   * showState mode 0.
   */
  public String[] texts = { "", "", "", "" };
  /**
   * While true, showResult overwrites each slot of texts for which it receives a non-empty string.
   */
  boolean canOverrideTexts = true;
  AlphaAnimation fadeAnimation;
  /**
   * One listener is shared by every fade; animateText sets its target view and text before each
   * start.
   */
  FormalView$TipAlphaAnimationListener fadeListener = new FormalView$TipAlphaAnimationListener(this);
  public Context context;
  public ImageView bg;
  private RelativeLayout smallClockLayout;
  private TextView small1;
  private TextView small2;
  private TextView small3;
  private TextView hintText;
  public TextView itemNameText;
  public TextView descriptionText;
  private TextView comboText;
  public TextView tipText;
  public TimeDownTextView timeDownText;
  public RelativeLayout bottomLayout;
  public ImageView comboBreak;
  public ImageView comboIcon;
  public FloatingFrameSurfaceView surfaceView;
  
  public FormalView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    // Width and height of -1 are MATCH_PARENT, so the panel fills its parent.
    setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    LayoutInflater.from(paramContext).inflate(2130904289, this, true);
    this.bg = ((ImageView)findViewById(2131300284));
    this.smallClockLayout = ((RelativeLayout)findViewById(2131301827));
    this.small1 = ((TextView)findViewById(2131301829));
    this.small2 = ((TextView)findViewById(2131301831));
    this.small3 = ((TextView)findViewById(2131301830));
    this.hintText = ((TextView)findViewById(2131302195));
    this.itemNameText = ((TextView)findViewById(2131301029));
    this.descriptionText = ((TextView)findViewById(2131301031));
    this.comboText = ((TextView)findViewById(2131302194));
    this.comboText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/icomoon.ttf"));
    this.tipText = ((TextView)findViewById(2131302192));
    this.timeDownText = ((TimeDownTextView)findViewById(2131301810));
    this.bottomLayout = ((RelativeLayout)findViewById(2131302196));
    this.comboBreak = ((ImageView)findViewById(2131302187));
    this.comboIcon = ((ImageView)findViewById(2131302188));
    // One digital-style font is loaded once and shared by the three small text views.
    Typeface typeface = Typeface.createFromAsset(paramContext.getAssets(), "fonts/DS-DIGIB.TTF");
    this.small1.setTypeface(typeface);
    this.small2.setTypeface(typeface);
    this.small3.setTypeface(typeface);
    // The cast requires the context to be a BaseActivity. The surface view is created here but
    // only added to the layout by attachSurfaceView, which uses this id to tell whether it is
    // already attached.
    this.surfaceView = new FloatingFrameSurfaceView((BaseActivity)this.context);
    this.surfaceView.setId(2131296638);
    this.surfaceView.initFrames();
    // Reverse mode with one repeat gives 1000 ms fading from full alpha to 0.1, then 1000 ms back
    // to full: 2000 ms per run.
    this.fadeAnimation = new AlphaAnimation(1.0F, 0.1F);
    this.fadeAnimation.setInterpolator(new AccelerateInterpolator());
    this.fadeAnimation.setRepeatMode(2);
    this.fadeAnimation.setRepeatCount(1);
    this.fadeAnimation.setDuration(1000L);
    this.fadeAnimation.setAnimationListener(this.fadeListener);
  }
  
  /**
   * Lets code outside the class start playback through the private playSurface with the same guard
   * and arguments.
   */
  public static void startSurfaceAnimation(FormalView paramFormalView, boolean paramBoolean1, String paramString, boolean paramBoolean2)
  {
    paramFormalView.playSurface(paramBoolean1, paramString, paramBoolean2);
  }
  
  /**
   * The first call adds the surface view as WRAP_CONTENT, above bottomLayout (rule 2) and centered
   * horizontally (rule 14), with a bottom margin from a dimension. Later calls only restore those
   * rules when the margin differs, which is the case after showState mode 0 has cleared the ABOVE
   * rule and changed the margin.
   */
  private void attachSurfaceView()
  {
    if (findViewById(2131296638) == null)
    {
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      localLayoutParams.addRule(2, 2131302196);
      localLayoutParams.addRule(14);
      localLayoutParams.topMargin = 0;
      localLayoutParams.bottomMargin = ((int)getResources().getDimension(2131493772));
      addView(this.surfaceView, localLayoutParams);
      return;
    }
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.surfaceView.getLayoutParams();
    if ((int)getResources().getDimension(2131493772) != localLayoutParams.bottomMargin)
    {
      localLayoutParams.addRule(2, 2131302196);
      localLayoutParams.addRule(14);
      localLayoutParams.topMargin = 0;
      localLayoutParams.bottomMargin = ((int)getResources().getDimension(2131493772));
      this.surfaceView.setLayoutParams(localLayoutParams);
    }
  }
  
  /**
   * Stops any running animation on the bottom layout and combo icon, and hides the icon while
   * keeping its space.
   */
  public void clearResultAnimation()
  {
    this.bottomLayout.clearAnimation();
    this.comboIcon.clearAnimation();
    this.comboIcon.setVisibility(4);
  }
  
  public void hideHint()
  {
    setHintVisible(false);
  }
  
  /**
   * Replaces the animated surface with a static icon of the same measured size, its bottom level
   * with the top of bottomLayout. For a height of 1920 and a bottomLayout top of 1500, the bottom
   * margin becomes 420; layout params are only reapplied when that margin changed.
   */
  public void hideResult()
  {
    this.surfaceView.stopAnimation();
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.comboIcon.getLayoutParams();
    int i = getHeight() - this.bottomLayout.getTop();
    if (i != localLayoutParams.bottomMargin)
    {
      localLayoutParams.topMargin = 0;
      localLayoutParams.bottomMargin = i;
      localLayoutParams.width = this.surfaceView.getMeasuredWidth();
      localLayoutParams.height = this.surfaceView.getMeasuredHeight();
      this.comboIcon.setLayoutParams(localLayoutParams);
    }
    try
    {
      // If decoding or scaling runs out of memory, the icon keeps whatever image it had.
      Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), 2130840980);
      this.comboIcon.setImageBitmap(OlympicUtil.scaleBitmap(localBitmap, this.scale));
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // without memory for the icon it is simply left unchanged
    }
    // Same teardown as setVisibility for hidden states: pending hint cancelled, frames freed,
    // surface GONE.
    this.surfaceView.removeCallbacks(this.hintRunnable);
    this.surfaceView.releaseFrames();
    this.surfaceView.setVisibility(8);
  }
  
  /**
   * The first bitmap is set on bg only if bg is not already showing that exact bitmap, so repeated
   * calls skip the reload. The second bitmap goes to OlympicUtil.updateBackground even when the
   * first is null.
   */
  public void setBackground(Bitmap paramBitmap1, Bitmap paramBitmap2)
  {
    if (paramBitmap1 != null)
    {
      Drawable localDrawable = this.bg.getDrawable();
      if ((localDrawable == null) || (!(localDrawable instanceof BitmapDrawable)) || (((BitmapDrawable)localDrawable).getBitmap() != paramBitmap1)) {
        this.bg.setImageBitmap(paramBitmap1);
      }
    }
    OlympicUtil.updateBackground(this.conversation, this, paramBitmap2);
  }
  
  public void setConversation(ConversationOlympic paramConversationOlympic)
  {
    this.conversation = paramConversationOlympic;
    this.dimx = ((int)getResources().getDimension(2131493774));
  }
  
  /**
   * true hides the name, description and combo texts and plays the hint animation on the hint
   * container; false clears its animation and makes it GONE only if it is not GONE already.
   */
  public void setHintVisible(boolean paramBoolean)
  {
    Object localObject = findViewById(2131302193);
    if (paramBoolean)
    {
      this.descriptionText.setVisibility(4);
      this.itemNameText.setVisibility(4);
      this.comboText.setVisibility(4);
      // Built once and reused; its listener is bound to the container found on the first call.
      if (this.hintAnimation == null)
      {
        this.hintAnimation = new AnimationSet(true);
        AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        // Scales from 1.8x wide and 1.85x tall down to normal size around the view's own center
        // (pivot type 1 at 0.5), while fading in over 1000 ms with a slight overshoot.
        ScaleAnimation localScaleAnimation = new ScaleAnimation(1.8F, 1.0F, 1.85F, 1.0F, 1, 0.5F, 1, 0.5F);
        OvershootInterpolator localOvershootInterpolator = new OvershootInterpolator(1.0F);
        this.hintAnimation.setInterpolator(localOvershootInterpolator);
        this.hintAnimation.addAnimation(localAlphaAnimation);
        this.hintAnimation.addAnimation(localScaleAnimation);
        this.hintAnimation.setDuration(1000L);
        this.hintAnimation.setFillAfter(true);
        this.hintAnimation.setAnimationListener(new HintAnimationListener(this, (View)localObject));
      }
      ((View)localObject).startAnimation(this.hintAnimation);
      return;
    }
    if (((View)localObject).getVisibility() != 8)
    {
      ((View)localObject).clearAnimation();
      ((View)localObject).setVisibility(8);
    }
  }
  
  public void setInteractive(boolean paramBoolean) {}
  
  public void setTimeText(CharSequence paramCharSequence)
  {
    this.timeDownText.setVisibility(0);
    this.timeDownText.setText(paramCharSequence);
  }
  
  /**
   * Any value other than VISIBLE (0) also cancels the pending hint and releases the surface
   * frames, so a hidden panel holds no decoded frames.
   */
  @Override
  public void setVisibility(int paramInt)
  {
    super.setVisibility(paramInt);
    if (paramInt != 0)
    {
      this.surfaceView.removeCallbacks(this.hintRunnable);
      this.surfaceView.releaseFrames();
      this.surfaceView.setVisibility(8);
    }
  }
  
  /**
   * A count of 1 shows the item-name text instead of a number: a random combo text faded in when
   * showComboTips is set, otherwise a fixed string. Other counts show the combo text with a pop-in
   * animation; when paramBoolean is true the surface also replays texts[0].
   */
  public void showCombo(int paramInt, boolean paramBoolean)
  {
    this.descriptionText.setVisibility(4);
    setHintVisible(false);
    if (this.comboAnimation == null)
    {
      this.comboAnimation = new AnimationSet(true);
      AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
      // Scales from 2.4x to normal size around the center while fading in, over 400 ms, and stays
      // at the end state.
      ScaleAnimation localScaleAnimation = new ScaleAnimation(2.4F, 1.0F, 2.4F, 1.0F, 1, 0.5F, 1, 0.5F);
      OvershootInterpolator localOvershootInterpolator = new OvershootInterpolator(1.0F);
      this.comboAnimation.setInterpolator(localOvershootInterpolator);
      this.comboAnimation.addAnimation(localAlphaAnimation);
      this.comboAnimation.addAnimation(localScaleAnimation);
      this.comboAnimation.setDuration(400L);
      this.comboAnimation.setFillAfter(true);
    }
    if (paramInt == 1)
    {
      this.comboText.clearAnimation();
      this.comboText.setVisibility(4);
      this.itemNameText.setVisibility(0);
      String str = "";
      // A null or empty list leaves the text empty, so with tips enabled the fade runs toward "".
      if ((this.comboTexts != null) && (this.comboTexts.size() > 0)) {
        str = (String)this.comboTexts.get(this.rand.nextInt(this.comboTexts.size()));
      }
      if (this.conversation.showComboTips) {
        animateText(this.itemNameText, str);
      } else {
        this.itemNameText.setText(getResources().getString(2131370126));
      }
    }
    else
    {
      this.itemNameText.clearAnimation();
      this.itemNameText.setVisibility(4);
      this.comboText.setVisibility(0);
      // The shared set is reset so that each new count restarts the animation from the beginning.
      this.comboAnimation.reset();
      // Counts below 10 get a text suffix; from 10 up the text is "x" plus the count, e.g. 12
      // gives "x12".
      if (paramInt < 10) {
        this.comboText.setText(paramInt + "连刷");
      } else {
        this.comboText.setText("x" + paramInt);
      }
      this.comboText.startAnimation(this.comboAnimation);
    }
    if (paramBoolean)
    {
      this.surfaceView.setVisibility(0);
      playSurface(false, this.texts[0], true);
    }
  }
  
  public void showDefaultText(boolean paramBoolean)
  {
    if (!paramBoolean) {
      this.itemNameText.setText(getResources().getString(2131370126));
    }
  }
  
  /**
   * Shows the name and description texts and hides the small clock, hint, hint container and
   * countdown text; paramLong is not read.
   */
  public void showIdleState(String paramString1, String paramString2, long paramLong)
  {
    this.smallClockLayout.setVisibility(4);
    this.hintText.setVisibility(8);
    this.hintText.setText("刷一刷，点燃QQ火炬");
    setHintVisible(false);
    this.itemNameText.setVisibility(0);
    this.descriptionText.setVisibility(0);
    this.bottomLayout.setVisibility(0);
    this.itemNameText.setText(paramString1);
    this.descriptionText.setText(paramString2);
    this.timeDownText.setVisibility(4);
  }
  
  /**
   * Stores scale and texts, stops any countdown and switches to the result layout. The tip
   * background is posted on bottomLayout, so it is applied after the work already queued on the UI
   * thread.
   */
  public void showResult(Bitmap paramBitmap1, Bitmap paramBitmap2, List paramList, String paramString1, String paramString2, String paramString3, String paramString4, float paramFloat)
  {
    this.scale = paramFloat;
    if (this.canOverrideTexts)
    {
      if (!TextUtils.isEmpty(paramString1)) {
        this.texts[0] = paramString1;
      }
      if (!TextUtils.isEmpty(paramString2)) {
        this.texts[1] = paramString2;
      }
      if (!TextUtils.isEmpty(paramString3)) {
        this.texts[2] = paramString3;
      }
      if (!TextUtils.isEmpty(paramString4)) {
        this.texts[3] = paramString4;
      }
    }
    stopCountDown();
    if (this.comboTexts == null) {
      this.comboTexts = paramList;
    }
    this.smallClockLayout.setVisibility(8);
    this.hintText.setVisibility(8);
    this.bottomLayout.setVisibility(0);
    this.bottomLayout.post(new TipBackgroundRunnable(this, paramBitmap1));
    this.itemNameText.setVisibility(4);
    this.descriptionText.setVisibility(4);
    this.tipText.setVisibility(0);
    this.timeDownText.setVisibility(0);
    attachSurfaceView();
    this.surfaceView.setVisibility(0);
  }
  
  /**
   * Plays texts[1] without holding the last frame.
   */
  public void showSecondText()
  {
    playSurface(false, this.texts[1], false);
  }
  
  /**
   * Replaces the item name with an empty string and shows a fixed resource string in the combo
   * text, without animation.
   */
  public void showSpecialHint()
  {
    setHintVisible(false);
    this.itemNameText.setText("");
    this.comboText.setVisibility(0);
    this.comboText.setText(getResources().getString(2131372561));
  }
  
  /**
   * Mode 0 clears the surface view's ABOVE rule (addRule with anchor 0) and sets its bottom margin
   * to the space below bottomLayout's top. It then plays texts[2], holding the last frame, and
   * schedules the hint 750 ms later. Mode 1 shows the given name and description and hides the
   * bottom area and surface; other modes only do the shared resets.
   */
  public void showState(int paramInt, String paramString1, String paramString2)
  {
    setHintVisible(false);
    this.comboText.clearAnimation();
    this.comboText.setVisibility(4);
    this.itemNameText.clearAnimation();
    if (paramInt == 0)
    {
      this.descriptionText.setVisibility(4);
      this.itemNameText.setVisibility(4);
      this.surfaceView.setVisibility(0);
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.surfaceView.getLayoutParams();
      localLayoutParams.addRule(2, 0);
      localLayoutParams.bottomMargin = (getHeight() - this.bottomLayout.getTop());
      this.surfaceView.setLayoutParams(localLayoutParams);
      playSurface(true, this.texts[2], true);
      this.surfaceView.removeCallbacks(this.hintRunnable);
      this.hintRunnable = new DelayedHintRunnable(this);
      this.surfaceView.postDelayed(this.hintRunnable, 750L);
    }
    else if (paramInt == 1)
    {
      this.bottomLayout.setVisibility(4);
      this.surfaceView.setVisibility(4);
      this.descriptionText.setVisibility(0);
      this.itemNameText.setVisibility(0);
      this.itemNameText.setText(paramString1);
      this.descriptionText.setText(paramString2);
      this.tipText.setVisibility(4);
      this.timeDownText.setVisibility(4);
    }
  }
  
  /**
   * Any running animation is stopped before the new one starts; with animation disabled, the
   * stay-at-last-frame flag is not changed either.
   */
  private void playSurface(boolean paramBoolean1, String paramString, boolean paramBoolean2)
  {
    if (this.conversation.isAnimationEnabled())
    {
      this.surfaceView.setStayAtLastFrame(paramBoolean1);
      this.surfaceView.stopAnimation();
      this.surfaceView.playAnimation(paramString, paramBoolean2, this.scale);
    }
  }
  
  // fades the text out, swaps it on repeat and fades it back in
  private void animateText(TextView paramTextView, String paramString)
  {
    // A fade is only started when none is running and the text actually differs, so the shared
    // listener is not retargeted in the middle of a fade.
    if (((paramTextView.getAnimation() == null) || (paramTextView.getAnimation().hasEnded())) && (!paramString.equals(paramTextView.getText())))
    {
      this.fadeAnimation.reset();
      this.fadeListener.textView = paramTextView;
      this.fadeListener.text = paramString;
      paramTextView.startAnimation(this.fadeAnimation);
    }
  }
  
  /**
   * Safe to call repeatedly; the field is cleared after cancelling.
   */
  public void stopCountDown()
  {
    if (this.countDownTimer != null)
    {
      this.countDownTimer.cancel();
      this.countDownTimer = null;
    }
  }
  
  /**
   * Clears the hold-last-frame flag before stopping, so the next playback does not inherit it.
   */
  public void stopSurface()
  {
    this.surfaceView.setStayAtLastFrame(false);
    this.surfaceView.stopAnimation();
  }
}
