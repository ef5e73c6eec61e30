/*
 * Shows the notification as a bubble popup pointing at a bottom tab of the main screen, with its
 * triangle aimed at that tab's centre. The constructor inflates the layout into a full-width
 * PopupWindow and fills the title, optional tag, optional image and badge, optional user row and
 * click handlers. showView() later finds the tab, places the popup on top of the tab's parent and
 * runs a scale-in animation. Dismissal always fades out over 200 ms before running the base
 * class's completion runnable, and hideView() closes the popup. The context must be an Activity,
 * since its window's root view serves as inflation parent and popup anchor.
 */
package com.tencent.biz.pubaccount.readinjoy.view.appinpush;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyHeadImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyNickNameTextView;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.MainFragment;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;

import unnamed.BubblePushClickListener;
import unnamed.BubblePushCloseClickListener;

public class BubbleAppInPushNotification
  extends AppInPushNotification
{
  private AppInPushBubbleFrameLayout bubbleLayout;
  private PopupWindow popupWindow;
  private ViewGroup rootView;
  private View contentView;
  
  BubbleAppInPushNotification(AppInPushNotification.Builder paramBuilder)
  {
    super(paramBuilder);
    initViews();
  }
  
  private void initViews()
  {
    this.rootView = ((ViewGroup)((Activity)this.context).getWindow().getDecorView().getRootView());
    View localView = LayoutInflater.from(this.context).inflate(2130904148, this.rootView, false);
    this.contentView = localView.findViewById(2131429592);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the bubble spans the window and
    // is as tall as its content.
    this.popupWindow = new PopupWindow(localView, -1, -2);
    this.bubbleLayout = ((AppInPushBubbleFrameLayout)this.contentView.findViewById(2131431639));
    initTitle();
    initTag();
    initImage();
    initUser();
    initListener();
  }
  
  private void initTag()
  {
    // The tag appears only when both text and colour are non-empty; otherwise it keeps its layout
    // visibility.
    if ((!TextUtils.isEmpty(this.tagText)) && (!TextUtils.isEmpty(this.tagColor)))
    {
      TextView localTextView = (TextView)this.contentView.findViewById(2131432983);
      localTextView.setVisibility(0);
      localTextView.setText(this.tagText);
      try
      {
        int i = Color.parseColor(this.tagColor);
        // j keeps the RGB bits and drops alpha so new alphas can be applied: for "#FF5500", i is
        // 0xFFFF5500 and j is 0xFF5500, so the stroke becomes 0x80FF5500 (about half opaque) and
        // the fill 0x33FF5500 (about a fifth opaque).
        int j = 0xFFFFFF & i;
        localTextView.setTextColor(i);
        GradientDrawable localGradientDrawable = (GradientDrawable)localTextView.getBackground();
        int k = AIOUtils.dp2px(1.0F, localTextView.getResources());
        localGradientDrawable.setStroke(k, 0x80000000 | j);
        localGradientDrawable.setColor(0x33000000 | j);
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        // An unparsable colour string makes Color.parseColor throw; the tag then stays visible
        // with its text but with layout colours, and the error is only logged.
        QLog.e("BubbleAppInPushNotification", 2, "setupTagText: ", localIllegalArgumentException);
      }
    }
  }
  
  private void initTitle()
  {
    ((TextView)this.contentView.findViewById(2131432987)).setText(this.title);
  }
  
  private void initImage()
  {
    View localView = this.contentView.findViewById(2131432988);
    ImageView localImageView1 = (ImageView)this.contentView.findViewById(2131432989);
    ImageView localImageView2 = (ImageView)this.contentView.findViewById(2131432990);
    // A missing URL hides the whole image container (GONE) rather than leaving an empty frame.
    if (TextUtils.isEmpty(this.imageUrl))
    {
      localView.setVisibility(8);
    }
    else
    {
      localView.setVisibility(0);
      // The 71x54 dp request is converted to pixels and used both in the options and in
      // buildImageUrl, so the requested image matches the slot.
      this.drawableOptions.mRequestWidth = AIOUtils.dp2px(71.0F, this.context.getResources());
      this.drawableOptions.mRequestHeight = AIOUtils.dp2px(54.0F, this.context.getResources());
      localImageView1.setImageDrawable(URLDrawable.getDrawable(ReadInJoyUtils.buildImageUrl(this.imageUrl, this.drawableOptions.mRequestWidth, this.drawableOptions.mRequestHeight), this.drawableOptions));
    }
    // Only badge type 1 shows the badge; other values leave it at its layout visibility.
    if (this.badgeType == 1) {
      localImageView2.setVisibility(0);
    }
  }
  
  private void initUser()
  {
    View localView1 = this.contentView.findViewById(2131432984);
    View localView2 = this.contentView.findViewById(2131432991);
    // The user row and its companion view appear only when uin, nickname and content are all
    // non-empty; if any is missing, both keep their layout visibility and no user field is set.
    if ((TextUtils.isEmpty(this.uin)) || (TextUtils.isEmpty(this.nickname)) || (TextUtils.isEmpty(this.content))) {
      return;
    }
    localView1.setVisibility(0);
    localView2.setVisibility(0);
    ((ReadInJoyHeadImageView)this.contentView.findViewById(2131432992)).setHeadImgByUin(this.uin);
    ((ReadInJoyNickNameTextView)this.contentView.findViewById(2131432985)).setText(this.nickname);
    ((TextView)this.contentView.findViewById(2131432986)).setText(this.content);
  }
  
  private void initListener()
  {
    View localView1 = this.contentView.findViewById(2131432982);
    View localView2 = this.contentView.findViewById(2131432993);
    localView1.setOnClickListener(new BubblePushClickListener(this));
    localView2.setOnClickListener(new BubblePushCloseClickListener(this));
  }
  
  private void startEnterAnimation()
  {
    // Scales from 0 to 1 on both axes, pivoting horizontally at the triangle's fraction of the
    // bubble width and vertically at its bottom edge, so the bubble grows out of its tip; the
    // overshoot interpolator briefly exceeds full size, and fill-after keeps the final frame.
    ScaleAnimation localScaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, this.bubbleLayout.getTriPosition(), 1, 1.0F);
    localScaleAnimation.setDuration(400L);
    localScaleAnimation.setInterpolator(new OvershootInterpolator(1.65F));
    localScaleAnimation.setFillAfter(true);
    this.contentView.startAnimation(localScaleAnimation);
  }
  
  @Override
  protected void showView()
  {
    Activity localActivity = BaseActivity.sTopActivity;
    // The bubble needs the main screen's tab; if the top activity is not SplashActivity, or the
    // fragment or tab is missing, nothing is shown, though show() has still stamped the start time
    // and posted the timeout.
    if (!(localActivity instanceof SplashActivity)) {
      return;
    }
    MainFragment localMainFragment = (MainFragment)((SplashActivity)localActivity).getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    if (localMainFragment == null) {
      return;
    }
    View localView = localMainFragment.getTabView("看点");
    if (localView == null) {
      return;
    }
    // point the bubble's triangle at the centre of the tab
    int[] arrayOfInt = new int[2];
    localView.getLocationInWindow(arrayOfInt);
    // Tab centre as a fraction of the root width: a tab at x=300 that is 200 px wide in a 1000 px
    // root gives (300+100)/1000 = 0.4.
    float f1 = (arrayOfInt[0] + localView.getWidth() / 2.0F) / this.rootView.getWidth();
    AppInPushBubbleFrameLayout localAppInPushBubbleFrameLayout = this.bubbleLayout;
    float f2 = f1;
    localAppInPushBubbleFrameLayout.setTriPosition(f2);
    // Distance from the root's bottom to the top of the tab's parent: a 2000 px root with the
    // parent at y=1850 gives 150, so the popup, placed with bottom-start gravity, rests on top of
    // that parent.
    int i = (int)(this.rootView.getHeight() - ((View)localView.getParent()).getY());
    this.popupWindow.showAtLocation(this.rootView, 8388691, 0, i);
    startEnterAnimation();
  }
  
  @Override
  protected void hideView()
  {
    this.popupWindow.dismiss();
  }
  
  @Override
  protected void animateDismiss(boolean paramBoolean, Runnable paramRunnable)
  {
    // The flag is ignored, so every dismissal fades; the completion runnable is posted for 200 ms,
    // matching the fade duration, so it runs as the fade ends.
    startFadeOutAnimation(paramRunnable);
  }
  
  private void startFadeOutAnimation(Runnable paramRunnable)
  {
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    localAlphaAnimation.setDuration(200L);
    localAlphaAnimation.setFillAfter(true);
    this.handler.postDelayed(paramRunnable, 200L);
    this.contentView.startAnimation(localAlphaAnimation);
  }
  
  @Override
  public boolean isShowing()
  {
    // Negates PopupWindow.isShowing(), so this returns true when the popup is not displayed, which
    // is what the base class's dismiss checks rely on.
    return !this.popupWindow.isShowing();
  }
}
