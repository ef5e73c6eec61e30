/*
 * Base controller for a card overlay shown in an activity: it sizes the card from the screen
 * width, binds the card, the bottom area and the close button, and offers actions that open a web
 * page or the wallet. create() always returns the activity-over subclass. bindView must be called
 * before refresh, because refresh uses the views it stores; refresh then resizes, sets text sizes
 * and fills content, and subclasses override the last two steps.
 */
package com.tencent.mobileqq.fudai.layer.controller;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.fudai.layer.ClickEnableUtil;
import com.tencent.mobileqq.fudai.layer.FudaiLayerActivity;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qphone.base.util.QLog;

import cooperation.qwallet.plugin.QWalletHelper;

import unnamed.FudaiTouchListener;

public class FudaiViewController
  implements View.OnClickListener
{
  private static String couponUrl = "https://wallet.example/coupons/main?_wv=5127&_wvx=2&pvsrc=hongbao.end";
  /**
   * These are static, so they are computed once when the class loads, from the screen width at
   * that moment. With 1080 px at density 3, the two margins are 66 px each, which gives a card 948
   * wide and 1416 tall and a bottom area 545 tall.
   */
  public static int cardWidth = ViewUtils.getScreenWidth() - dpToPx(22) * 2;
  public static int cardHeight = (int)(cardWidth * 1.4939394F);
  public static int bottomHeight = (int)(cardWidth * 0.57575756F);
  protected View rootView;
  protected ImageView closeButton;
  protected RelativeLayout containerLayout;
  protected RelativeLayout cardLayout;
  protected RelativeLayout bottomLayout;
  protected String extraData = "";
  /**
   * Created together with each controller and attached to containerLayout in bindView.
   */
  private View.OnTouchListener touchListener = new FudaiTouchListener(this);
  public BaseActivity activity;
  protected QQAppInterface app;
  
  public FudaiViewController(BaseActivity activity)
  {
    this.activity = activity;
    this.app = activity.app;
  }
  
  public static int dpToPx(int dp)
  {
    // The result is rounded to the nearest pixel: 22 dp at density 2.75 is 60.5, which becomes 61.
    return Math.round(dp * FontSettingManager.customMetrics.density);
  }
  
  public static FudaiViewController create(BaseActivity activity)
  {
    return new FudaiViewActivityOverController(activity);
  }
  
  private void startShowAnimation()
  {
    // Scales from 70% to full size around the view's own centre (mode 1 means relative to self)
    // over 200 ms; fill-after keeps the final full size once the animation ends.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.7F, 1.0F, 0.7F, 1.0F, 1, 0.5F, 1, 0.5F);
    scaleAnimation.setDuration(200L);
    scaleAnimation.setFillAfter(true);
    this.containerLayout.startAnimation(scaleAnimation);
  }
  
  public View getCardLayout()
  {
    return this.cardLayout;
  }
  
  public void setExtraData(String extraData)
  {
    this.extraData = extraData;
  }
  
  public void bindView(View view)
  {
    this.rootView = view;
    this.containerLayout = ((RelativeLayout)view.findViewById(2131428458));
    this.cardLayout = ((RelativeLayout)view.findViewById(2131428460));
    this.closeButton = ((ImageView)view.findViewById(2131428459));
    this.bottomLayout = ((RelativeLayout)view.findViewById(2131428461));
    this.closeButton.setOnClickListener(this);
    this.containerLayout.setOnTouchListener(this.touchListener);
    // The animation replays on every bindView call, not on refresh.
    startShowAnimation();
  }
  
  public void refresh()
  {
    resizeViews();
    resetTextSize();
    refreshContent();
  }
  
  protected void resetTextSize()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("resetTextSize custom density = ");
    builder.append(FontSettingManager.customMetrics.density);
    builder.append(" currentDensity = ");
    builder.append(ViewUtils.getDensity());
    FudaiLayerActivity.log("FudaiLayerLogController", builder.toString());
  }
  
  public void refreshContent() {}
  
  protected void resizeViews()
  {
    // Layout params can be null before the view has a parent; in that case the view's size is left
    // as it was.
    Object params = this.cardLayout.getLayoutParams();
    if (params != null)
    {
      ((ViewGroup.LayoutParams)params).width = cardWidth;
      ((ViewGroup.LayoutParams)params).height = cardHeight;
      this.cardLayout.setLayoutParams((ViewGroup.LayoutParams)params);
    }
    params = this.bottomLayout.getLayoutParams();
    if (params != null)
    {
      ((ViewGroup.LayoutParams)params).width = cardWidth;
      ((ViewGroup.LayoutParams)params).height = bottomHeight;
      this.bottomLayout.setLayoutParams((ViewGroup.LayoutParams)params);
    }
    // This cast requires the close button's parent to supply margin-capable params, otherwise it
    // throws ClassCastException.
    params = (ViewGroup.MarginLayoutParams)this.closeButton.getLayoutParams();
    if (params != null)
    {
      ((ViewGroup.MarginLayoutParams)params).width = dpToPx(40);
      ((ViewGroup.MarginLayoutParams)params).height = dpToPx(40);
      ((ViewGroup.MarginLayoutParams)params).topMargin = dpToPx(25);
      this.closeButton.setLayoutParams((ViewGroup.LayoutParams)params);
    }
  }
  
  protected void openCouponPage()
  {
    // The gate also updates its timestamp when it refuses a tap, so taps repeated less than 500 ms
    // apart keep being refused.
    if (ClickEnableUtil.isClickAllowed()) {
      jumpToH5Page(couponUrl);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the close button is handled here; subclasses call super and then check their own ids.
    if (view.getId() == 2131428459) {
      this.activity.finish();
    }
  }
  
  protected void jumpToH5Page(String url)
  {
    // A null or empty url only logs (at color level) and returns without starting anything.
    if (TextUtils.isEmpty(url))
    {
      if (QLog.isColorLevel()) {
        QLog.e("FudaiLayerLogController", 2, "jumpToH5Page with url empty");
      }
      return;
    }
    FudaiLayerActivity.log("FudaiLayerLogController", "jumpToH5Page url = ".concat(String.valueOf(url)));
    Intent intent = new Intent(this.activity, QQBrowserActivity.class);
    intent.putExtra("url", url);
    this.activity.startActivity(intent);
  }
  
  protected void openWallet()
  {
    if (ClickEnableUtil.isClickAllowed()) {
      // The click throttle is the same static gate that openCouponPage uses.
      QWalletHelper.launchQWalletAct(this.activity, this.app, true, false);
    }
  }
}
