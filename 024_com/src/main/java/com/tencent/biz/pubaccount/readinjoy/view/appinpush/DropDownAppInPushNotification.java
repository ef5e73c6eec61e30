/*
 * Shows the notification as a full-width banner popup at the top of the window that slides down
 * into view. The constructor picks one of two layouts depending on whether a subtitle is given and
 * pads the content below the status bar. It then fills the image, title, optional subtitle, avatar
 * and nickname, and attaches a touch and a click listener. showView() pins the popup to the
 * top-left and slides it in, while animateDismiss() slides it up or fades it before posting the
 * completion runnable. The context must be an Activity.
 */
package com.tencent.biz.pubaccount.readinjoy.view.appinpush;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyHeadImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyNickNameTextView;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.utils.ViewUtils;

import unnamed.DropDownPushClickListener;
import unnamed.DropDownPushTouchListener;

public class DropDownAppInPushNotification
  extends AppInPushNotification
{
  private ViewGroup rootView;
  private View contentView;
  private PopupWindow popupWindow;
  /**
   * Field initialisers run after super() and before the constructor body, so this listener already
   * exists when initViews() attaches it.
   */
  private View.OnTouchListener touchListener = new DropDownPushTouchListener(this);
  
  /**
   * Static accessor for the private content view, for code outside the class that holds a
   * reference to this notification.
   */
  public static View getContentView(DropDownAppInPushNotification paramNotification)
  {
    return paramNotification.contentView;
  }
  
  DropDownAppInPushNotification(AppInPushNotification.Builder paramBuilder)
  {
    super(paramBuilder);
    initViews();
  }
  
  private void initViews()
  {
    this.rootView = ((ViewGroup)((Activity)this.context).getWindow().getDecorView().getRootView());
    View localObject;
    // An empty subtitle selects a different layout, which is why the subtitle view found later is
    // null-checked.
    if (TextUtils.isEmpty(this.subtitle)) {
      localObject = LayoutInflater.from(this.context).inflate(2130904219, this.rootView, false);
    } else {
      localObject = LayoutInflater.from(this.context).inflate(2130904218, this.rootView, false);
    }
    this.contentView = localObject.findViewById(2131429592);
    // keep the content below the status bar
    View localView = this.contentView;
    int i = this.contentView.getPaddingLeft();
    int j = this.contentView.getPaddingTop();
    int k = ViewUtils.getStatusBarHeight(this.context);
    // Only the top padding changes: 8 px of layout padding plus a 72 px status bar gives 80 px.
    int m = j + k;
    int n = this.contentView.getPaddingRight();
    int i1 = this.contentView.getPaddingBottom();
    localView.setPadding(i, m, n, i1);
    // MATCH_PARENT width and WRAP_CONTENT height, so the banner spans the window.
    this.popupWindow = new PopupWindow(localObject, -1, -2);
    TextView localTitleView = (TextView)this.contentView.findViewById(2131432987);
    TextView localTextView = (TextView)this.contentView.findViewById(2131433221);
    ImageView localImageView = (ImageView)this.contentView.findViewById(2131432989);
    ReadInJoyHeadImageView localReadInJoyHeadImageView = (ReadInJoyHeadImageView)this.contentView.findViewById(2131432992);
    ReadInJoyNickNameTextView localReadInJoyNickNameTextView = (ReadInJoyNickNameTextView)this.contentView.findViewById(2131432985);
    if (TextUtils.isEmpty(this.imageUrl))
    {
      localImageView.setVisibility(8);
    }
    else
    {
      localImageView.setVisibility(0);
      // The placeholder colour shows while loading and on failure; the request is 50x50 dp
      // converted to pixels, used both in the options and in the built URL.
      this.drawableOptions.mLoadingDrawable = new ColorDrawable(-1513241);
      this.drawableOptions.mFailedDrawable = new ColorDrawable(-1513241);
      this.drawableOptions.mRequestWidth = AIOUtils.dp2px(50.0F, this.context.getResources());
      this.drawableOptions.mRequestHeight = AIOUtils.dp2px(50.0F, this.context.getResources());
      localImageView.setImageDrawable(URLDrawable.getDrawable(ReadInJoyUtils.buildImageUrl(this.imageUrl, this.drawableOptions.mRequestWidth, this.drawableOptions.mRequestHeight), this.drawableOptions));
    }
    localTitleView.setText(this.title);
    if (localTextView != null) {
      localTextView.setText(this.subtitle);
    }
    localReadInJoyHeadImageView.setHeadImgByUin(this.uin);
    localReadInJoyNickNameTextView.setText(this.nickname);
    this.contentView.setOnTouchListener(this.touchListener);
    this.contentView.setOnClickListener(new DropDownPushClickListener(this));
  }
  
  @Override
  protected void showView()
  {
    // Top-start gravity with zero offsets pins the popup to the window's top-left corner; the
    // added status-bar padding keeps the content clear of the status bar.
    this.popupWindow.showAtLocation(this.rootView, 8388659, 0, 0);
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
    // Same condition the base dismiss() checks; when the popup is not displayed, nothing animates
    // and the completion runnable is never posted.
    if (isShowing()) {
      return;
    }
    // True slides the banner back up over 300 ms; false fades it out over 200 ms.
    if (paramBoolean)
    {
      startSlideOutAnimation(paramRunnable);
      return;
    }
    startFadeOutAnimation(paramRunnable);
  }
  
  private void startEnterAnimation()
  {
    // Relative to its own height, moves from -1.0 (one full height above) to 0, so the banner
    // drops into place over 400 ms, and fill-after keeps it there.
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
    localTranslateAnimation.setDuration(400L);
    localTranslateAnimation.setFillAfter(true);
    this.contentView.startAnimation(localTranslateAnimation);
  }
  
  private void startSlideOutAnimation(Runnable paramRunnable)
  {
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
    localTranslateAnimation.setDuration(300L);
    localTranslateAnimation.setFillAfter(true);
    // The completion delay equals the animation duration, so the runnable fires as the slide ends;
    // both run on the main-thread handler, so posting before starting the animation changes
    // nothing.
    this.handler.postDelayed(paramRunnable, 300L);
    this.contentView.startAnimation(localTranslateAnimation);
  }
  
  private void startFadeOutAnimation(Runnable paramRunnable)
  {
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    localAlphaAnimation.setDuration(200L);
    localAlphaAnimation.setFillAfter(true);
    this.contentView.startAnimation(localAlphaAnimation);
    this.handler.postDelayed(paramRunnable, 200L);
  }
  
  @Override
  public boolean isShowing()
  {
    // True when the popup is not displayed, matching the negated check the base class expects.
    return !this.popupWindow.isShowing();
  }
}
