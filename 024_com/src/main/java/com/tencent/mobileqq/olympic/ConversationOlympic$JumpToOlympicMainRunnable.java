/*
 * Slides a conversation screen's bottom strip and its image down past the screen edge as the jump
 * into the main view. It runs through `ConversationOlympic.postJumpToMain`. The runnable picks the
 * formal view (`jumpType` 0) or the background view (`jumpType` 1). It measures how far that
 * view's bottom layout sits above the screen bottom. It then starts two matching downward
 * animations, and a listener finishes the jump.
 */
package com.tencent.mobileqq.olympic;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.olympic.view.FormalView;
import com.tencent.mobileqq.olympic.view.OlympicConvBgView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;

import unnamed.JumpAnimationListener;

public class ConversationOlympic$JumpToOlympicMainRunnable
  implements Runnable
{
  /**
   * Set by `postJumpToMain` before each run; 0 selects `formalView`, 1 selects `olympicBgView`,
   * and any other value aborts.
   */
  public int jumpType;
  public final ConversationOlympic olympic;
  
  public ConversationOlympic$JumpToOlympicMainRunnable(ConversationOlympic paramConversationOlympic)
  {
    this.olympic = paramConversationOlympic;
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "JumpToOlympicMainRunnable run, " + this.olympic.state + ", " + this.olympic.isJumpedToMain + ", " + this.jumpType + "," + this.olympic.isOnResume());
    }
    // `doJumpToMain` disabled touch before this runs, so each early exit turns it back on.
    if (!this.olympic.isOnResume())
    {
      this.olympic.listView.setEnableTouch(true);
      return;
    }
    ImageView localImageView;
    View localView;
    if (this.jumpType == 0)
    {
      FormalView localFormalView = this.olympic.formalView;
      localImageView = localFormalView.resultImage;
      localView = localFormalView.bottomLayout;
      localFormalView.prepareJumpAnimation();
    }
    else
    {
      if (this.jumpType != 1)
      {
        this.olympic.listView.setEnableTouch(true);
        return;
      }
      OlympicConvBgView localOlympicConvBgView = this.olympic.olympicBgView;
      localImageView = localOlympicConvBgView.leftImage;
      localView = localOlympicConvBgView.bottomLayout;
      localOlympicConvBgView.prepareJumpAnimation();
    }
    int[] arrayOfInt = new int[2];
    localView.getLocationOnScreen(arrayOfInt);
    int i = 0;
    // Distance from the layout's bottom edge to the usable screen bottom, plus 3 dp. For example,
    // with `screenSize[1]` 1920, top 1500 and height 300, it is 120 px plus 3 dp, which moves the
    // strip just off screen.
    this.olympic.jumpOffset = (this.olympic.screenSize[1] - (arrayOfInt[1] + localView.getHeight()) + AIOUtils.dpToPx(3.0F, this.olympic.context.getResources()));
    // Without immersive mode, the on-screen position is measured below the status bar, so its
    // height is added to the offset.
    if (ImmersiveUtils.isSupporImmersive() != 1)
    {
      i = ImmersiveUtils.getStatusBarHeight(this.olympic.context);
      this.olympic.jumpOffset += i;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ConversationOlympic", 2, "JumpToOlympicMainRunnable run," + this.olympic.screenSize[1] + ", " + arrayOfInt[1] + ", " + localView.getHeight() + "," + i);
    }
    // Scrolls the list up by its full height while the two animations wait out their 200 ms start
    // offset.
    this.olympic.springBackPromptly(-this.olympic.listView.getHeight());
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.olympic.jumpOffset);
    localTranslateAnimation.setDuration(200L);
    // `fillAfter` keeps both views at the shifted position once the 200 ms move ends.
    localTranslateAnimation.setFillAfter(true);
    localTranslateAnimation.setStartOffset(200L);
    localView.startAnimation(localTranslateAnimation);
    TranslateAnimation localImageAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.olympic.jumpOffset);
    localImageAnimation.setDuration(200L);
    localImageAnimation.setFillAfter(true);
    localImageAnimation.setStartOffset(200L);
    localImageView.startAnimation(localImageAnimation);
    // Only the bottom-layout animation carries the listener, so the jump finishes on that
    // animation's callbacks.
    localTranslateAnimation.setAnimationListener(new JumpAnimationListener(this));
  }
}
