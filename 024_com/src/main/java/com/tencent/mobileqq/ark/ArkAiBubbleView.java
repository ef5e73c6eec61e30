/*
 * Manages one recommendation bubble in a horizontal LinearLayout: it inflates the bubble layout,
 * fills it from an ArkAiInfo or a fixed tip text, and slides and fades it in. After the entrance,
 * or at once when the scroll bar skips animation, a timeout runnable is posted on the view. The
 * bubble is taken down either by detach, which only cancels pending work, or by disappear, which
 * also hides the view and posts the disappear runnable. Any app icon held for the current
 * ArkAiInfo must be released through recycle or setAiInfo.
 */
package com.tencent.mobileqq.ark;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

import unnamed.ArkAiBubbleClickListener;
import unnamed.ArkAiBubbleDisappearRunnable;
import unnamed.ArkAiBubbleIconCallback;
import unnamed.ArkAiBubbleTimeoutRunnable;

public class ArkAiBubbleView
  implements Animation.AnimationListener
{
  public View view;
  public ImageView iconView;
  protected TextView textView;
  public ArkAiInfo aiInfo;
  /**
   * Created once per bubble with a reference back to this bubble.
   */
  private ArkAppCenter$OnGetAppIcon iconCallback = new ArkAiBubbleIconCallback(this);
  public ArkAiScrollBar scrollBar;
  private Runnable timeoutRunnable = new ArkAiBubbleTimeoutRunnable(this);
  private Runnable disappearRunnable = new ArkAiBubbleDisappearRunnable(this);
  public List<ArkAiInfo> aiInfos;
  /**
   * True while an app icon is held for aiInfo.iconKey; recycle and setAiInfo release it and clear
   * the flag.
   */
  public boolean iconLoaded;
  /**
   * Checked when the entrance animation ends, so a removal asked for mid-animation runs then
   * instead of scheduling the timeout.
   */
  public boolean disappearing;
  /**
   * Selects a 20000 ms timeout instead of 10000 ms.
   */
  public boolean extendedDelay = false;
  
  /**
   * Static accessor so other code can post or cancel this bubble's private timeout runnable.
   */
  public static Runnable getTimeoutRunnable(ArkAiBubbleView bubbleView)
  {
    return bubbleView.timeoutRunnable;
  }
  
  public ArkAiBubbleView(ArkRecommendController controller, LinearLayout parent)
  {
    this.view = LayoutInflater.from(controller.getChatPie().context).inflate(2130903186, parent, false);
    this.iconView = ((ImageView)this.view.findViewById(2131428997));
    this.textView = ((TextView)this.view.findViewById(2131428998));
    // The tag lets fromView map a View back to its bubble.
    this.view.setTag(this);
  }
  
  /**
   * Returns null for views that were not created by this class.
   */
  public static ArkAiBubbleView fromView(View view)
  {
    Object tag = view.getTag();
    if ((tag instanceof ArkAiBubbleView)) {
      return (ArkAiBubbleView)tag;
    }
    return null;
  }
  
  public void addToParent(LinearLayout parent, ArkAiScrollBar scrollBar, List<ArkAiInfo> aiInfos, View.OnClickListener listener)
  {
    this.scrollBar = scrollBar;
    this.disappearing = false;
    setAiInfos(aiInfos);
    // The bubble shows the last entry of the list; a null or empty list keeps the previous aiInfo.
    if ((aiInfos != null) && (aiInfos.size() > 0)) {
      setAiInfo(aiInfos.get(aiInfos.size() - 1));
    }
    setClickListener(listener);
    this.view.setVisibility(0);
    parent.addView(this.view);
    // Without an animation there is no onAnimationEnd, so the timeout is posted here instead.
    if (scrollBar.skipsAnimation())
    {
      this.view.postDelayed(this.timeoutRunnable, this.extendedDelay ? 20000L : 10000L);
    }
    else
    {
      // The X offset starts at 1.0 of the parent's width (RELATIVE_TO_PARENT) and ends at absolute
      // 0, so the bubble slides in from the right while fading in over 500 ms.
      TranslateAnimation translateAnimation = new TranslateAnimation(2, 1.0F, 0, 0.0F, 0, 0.0F, 0, 0.0F);
      translateAnimation.setDuration(500L);
      translateAnimation.setAnimationListener(this);
      AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
      alphaAnimation.setDuration(500L);
      alphaAnimation.setAnimationListener(this);
      AnimationSet animationSet = new AnimationSet(true);
      animationSet.addAnimation(translateAnimation);
      animationSet.addAnimation(alphaAnimation);
      this.view.startAnimation(animationSet);
    }
    ArkAppCenter.log("ArkApp.AiBubble", String.format("ArkRecommendLogic.addToParent: %h", new Object[] { this }));
  }
  
  public void addTipToParent(LinearLayout parent, ArkAiScrollBar scrollBar, View.OnClickListener listener)
  {
    this.scrollBar = scrollBar;
    this.disappearing = false;
    // The tip variant uses a face drawable instead of an app icon, so iconLoaded is not set.
    FaceDrawable faceDrawable = FaceDrawable.getFaceDrawable((AppInterface)BaseApplicationImpl.sApplication.getRuntime(), AppConstants.ARK_BUBBLE_FACE_UIN, (byte)3);
    this.iconView.setImageDrawable(faceDrawable);
    Resources resources = this.iconView.getResources();
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.iconView.getLayoutParams();
    this.iconView.setLayoutParams(layoutParams);
    // Tip text gets 200 dp of width, twice the 100 dp that setAiInfo allows.
    this.textView.setMaxWidth(AIOUtils.dp2px(200.0F, resources));
    this.textView.setText(resources.getString(2131504290));
    setClickListener(listener);
    this.view.setVisibility(0);
    parent.addView(this.view);
    // Unlike addToParent, no timeout is posted when animation is skipped; one is posted only from
    // onAnimationEnd.
    if (!scrollBar.skipsAnimation())
    {
      TranslateAnimation translateAnimation = new TranslateAnimation(2, 1.0F, 0, 0.0F, 0, 0.0F, 0, 0.0F);
      translateAnimation.setDuration(500L);
      translateAnimation.setAnimationListener(this);
      AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
      alphaAnimation.setDuration(500L);
      alphaAnimation.setAnimationListener(this);
      AnimationSet animationSet = new AnimationSet(true);
      animationSet.addAnimation(translateAnimation);
      animationSet.addAnimation(alphaAnimation);
      this.view.startAnimation(animationSet);
    }
    ArkAppCenter.log("ArkApp.AiBubble", String.format("ArkRecommendLogic.addToParent: %h", new Object[] { this }));
  }
  
  public void recycle()
  {
    detach();
    // Dereferences aiInfo.iconKey, so aiInfo must be set whenever iconLoaded is true.
    if (this.iconLoaded)
    {
      this.iconView.setImageDrawable(this.iconView.getResources().getDrawable(2130838261));
      ArkAppCenter.releaseAppIcon(this.aiInfo.iconKey);
      this.iconLoaded = false;
    }
  }
  
  public void setAiInfo(ArkAiInfo aiInfo)
  {
    Resources resources = this.iconView.getResources();
    // The held icon is released only when the key changes; for example, a loaded icon for key "a"
    // followed by info with key "a" is kept, while key "b" resets the placeholder, releases "a"
    // and clears iconLoaded.
    if ((this.aiInfo != null) && (!aiInfo.iconKey.equals(this.aiInfo.iconKey)) && (this.iconLoaded))
    {
      this.iconView.setImageDrawable(resources.getDrawable(2130838261));
      ArkAppCenter.releaseAppIcon(this.aiInfo.iconKey);
      this.iconLoaded = false;
    }
    this.aiInfo = aiInfo;
    this.textView.setMaxWidth(AIOUtils.dp2px(100.0F, resources));
    // The argument must not be null, because displayText is read from it.
    this.textView.setText(this.aiInfo.displayText);
  }
  
  public ArkAiInfo getAiInfo()
  {
    return this.aiInfo;
  }
  
  private void setClickListener(View.OnClickListener listener)
  {
    // The user listener is wrapped together with this bubble, not set directly.
    this.view.setOnClickListener(new ArkAiBubbleClickListener(this, listener));
  }
  
  public void setAiInfos(List<ArkAiInfo> aiInfos)
  {
    this.aiInfos = aiInfos;
  }
  
  public List<ArkAiInfo> getAiInfos()
  {
    return this.aiInfos;
  }
  
  public void disappear()
  {
    if (QLog.isColorLevel()) {
      QLog.i("ArkApp.AiBubble", 2, String.format("ArkRecommendLogic.disappear: %s", new Object[] { this }));
    }
    // 8 is View.GONE; the timeout is cancelled so it cannot fire after the bubble is gone.
    this.view.setVisibility(8);
    this.view.removeCallbacks(this.timeoutRunnable);
    this.view.clearAnimation();
    this.view.setOnClickListener(null);
    // Posting defers the disappear runnable to a later pass of the view's message queue.
    this.view.post(this.disappearRunnable);
    ArkAppCenter.log("ArkBubbleState", String.format("disappear is success", new Object[0]));
  }
  
  /**
   * Unlike disappear, visibility is left unchanged and no disappear runnable is posted, but
   * scrollBar is cleared.
   */
  public void detach()
  {
    this.view.removeCallbacks(this.timeoutRunnable);
    this.view.clearAnimation();
    this.view.setOnClickListener(null);
    this.scrollBar = null;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    ArkAppCenter.log("ArkApp.AiBubble", String.format("onAnimationEnd, disappearing=%s", new Object[] { Boolean.toString(this.disappearing) }));
    if (this.disappearing)
    {
      disappear();
      return;
    }
    this.view.postDelayed(this.timeoutRunnable, this.extendedDelay ? 20000L : 10000L);
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}
