/*
 * Fills the card bound by the base controller with a title, a message, a sub-message and two
 * buttons, and routes taps on those buttons to the base wallet and coupon actions. The base
 * refresh runs resize, text size and content in that order and reaches the overrides here, so
 * bindView must run first to set the fields they read.
 */
package com.tencent.mobileqq.fudai.layer.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.fudai.layer.FudaiLayerActivity;

public class FudaiViewActivityOverController
  extends FudaiViewController
{
  private LinearLayout buttonLayout;
  private TextView titleText;
  private TextView messageText;
  private TextView subMessageText;
  private TextView walletButton;
  private TextView couponButton;
  
  public FudaiViewActivityOverController(BaseActivity activity)
  {
    super(activity);
    FudaiLayerActivity.log("FudaiLayerLogController", "create FudaiViewActivityOverController");
  }
  
  @Override
  public void bindView(View view)
  {
    // The base binding must run first because it sets rootView, which refreshContent reads, and it
    // starts the show animation.
    super.bindView(view);
    this.titleText = ((TextView)view.findViewById(2131428462));
    this.messageText = ((TextView)view.findViewById(2131428463));
    this.subMessageText = ((TextView)view.findViewById(2131428464));
    this.buttonLayout = ((LinearLayout)view.findViewById(2131428465));
    this.walletButton = ((TextView)view.findViewById(2131428466));
    this.couponButton = ((TextView)view.findViewById(2131428467));
    this.walletButton.setOnClickListener(this);
    this.couponButton.setOnClickListener(this);
  }
  
  @Override
  protected void resetTextSize()
  {
    super.resetTextSize();
    // Unit 0 is raw pixels, so sizes follow the custom density rather than system font scaling: at
    // density 3 the title is 90 px and each button is 45 px.
    this.titleText.setTextSize(0, FontSettingManager.customMetrics.density * 30.0F);
    this.messageText.setTextSize(0, FontSettingManager.customMetrics.density * 14.0F);
    this.subMessageText.setTextSize(0, FontSettingManager.customMetrics.density * 14.0F);
    this.walletButton.setTextSize(0, FontSettingManager.customMetrics.density * 15.0F);
    this.couponButton.setTextSize(0, FontSettingManager.customMetrics.density * 15.0F);
  }
  
  @Override
  public void refreshContent()
  {
    this.titleText.setVisibility(0);
    this.messageText.setVisibility(0);
    this.subMessageText.setVisibility(0);
    this.buttonLayout.setVisibility(0);
    this.walletButton.setVisibility(0);
    this.couponButton.setVisibility(0);
    // When this string resource is empty, both message rows are set to GONE (8) so no blank gap is
    // left; the sub-message text itself is never set here.
    String str = this.rootView.getResources().getString(2131498394);
    if (!TextUtils.isEmpty(str))
    {
      this.messageText.setText(str);
      return;
    }
    this.messageText.setVisibility(8);
    this.subMessageText.setVisibility(8);
  }
  
  @Override
  public void onClick(View view)
  {
    // The base handler closes the activity for the close button, and the switch adds the two
    // buttons. Both actions go through the same 500 ms gate, so a tap on one right after the other
    // is dropped.
    super.onClick(view);
    switch (view.getId())
    {
    case 2131428466:
      openWallet();
      break;
    case 2131428467:
      openCouponPage();
      break;
    default:
      break;
    }
  }
}
