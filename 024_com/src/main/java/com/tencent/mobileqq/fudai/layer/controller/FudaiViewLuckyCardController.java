/*
 * Shows the lucky card variant of the fudai layer: a card whose title and image depend on the card
 * type, an optional rank button and a description line. It builds on FudaiViewController, which
 * supplies fudaiInfo, app, the size fields and the URL and description templates. initViews must
 * run before the other methods because they use the views it looks up. refreshView binds the data
 * and reports a show event, the size and font hooks scale the card for the screen, and a click on
 * the rank button opens the rank page and reports the click.
 */
package com.tencent.mobileqq.fudai.layer.controller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.fudai.QQFudaiManager;
import com.tencent.mobileqq.fudai.QQFudaiReportHandler;
import com.tencent.mobileqq.fudai.layer.ClickEnableUtil;
import com.tencent.mobileqq.fudai.layer.FudaiLayerActivity;

public class FudaiViewLuckyCardController
  extends FudaiViewController
{
  private ImageView cardImageView;
  private RelativeLayout luckyCardLayout;
  private TextView cardTitleView;
  private ImageView rankButton;
  private RelativeLayout cardTopLayout;
  private TextView cardDesView;
  private RelativeLayout cardBottomLayout;
  
  public FudaiViewLuckyCardController(BaseActivity activity)
  {
    super(activity);
    this.viewType = 6;
    FudaiLayerActivity.log("FudaiLayerLogController", "create FudaiViewLuckyCardController");
  }
  
  @Override
  protected View getMainLayout()
  {
    return this.luckyCardLayout;
  }
  
  @Override
  public void initViews(View view)
  {
    super.initViews(view);
    this.luckyCardLayout = ((RelativeLayout)view.findViewById(2131428473));
    this.cardTopLayout = ((RelativeLayout)view.findViewById(2131428474));
    this.cardImageView = ((ImageView)view.findViewById(2131428475));
    this.cardBottomLayout = ((RelativeLayout)view.findViewById(2131428476));
    this.cardTitleView = ((TextView)view.findViewById(2131428477));
    this.rankButton = ((ImageView)view.findViewById(2131428478));
    this.cardDesView = ((TextView)view.findViewById(2131428479));
    this.rankButton.setOnClickListener(this);
    this.cardTopLayout.setBackgroundResource(2130839189);
    this.cardBottomLayout.setBackgroundResource(2130839190);
    // Visibility 8 is GONE and 0 is VISIBLE, so the lucky card takes the place of the normal
    // content.
    this.normalContentLayout.setVisibility(8);
    this.luckyCardLayout.setVisibility(0);
    // place the lower content below the lucky card
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.belowContentView.getLayoutParams();
    // Rule 3 is RelativeLayout.BELOW, anchored to the id of the lucky card layout looked up above.
    layoutParams.addRule(3, 2131428473);
    this.belowContentView.setLayoutParams(layoutParams);
  }
  
  @Override
  protected void adjustFontSize()
  {
    super.adjustFontSize();
    // Unit 0 is pixels, so sizes scale with screen density: at density 3.0 the title is 81 px and
    // the description 36 px.
    this.cardTitleView.setTextSize(0, FontSettingManager.systemMetrics.density * 27.0F);
    this.cardDesView.setTextSize(0, FontSettingManager.systemMetrics.density * 12.0F);
    this.cardDesView.setPadding(0, 0, 0, getScaledSize(17));
  }
  
  @Override
  public void refreshView()
  {
    bindCardData();
    // bindCardData may first send the rank button report, and reportShow then sends the card show
    // event.
    reportShow();
  }
  
  @Override
  protected void adjustLayoutSize()
  {
    super.adjustLayoutSize();
    ViewGroup.LayoutParams layoutParams = this.luckyCardLayout.getLayoutParams();
    // Each view is resized only if it already has layout params. The card and its top, image and
    // bottom parts all take cardWidth, with heights from the matching base fields, and the rank
    // button gets the shared button size.
    if (layoutParams != null)
    {
      layoutParams.width = this.cardWidth;
      layoutParams.height = this.cardHeight;
      this.luckyCardLayout.setLayoutParams(layoutParams);
    }
    layoutParams = this.cardTopLayout.getLayoutParams();
    if (layoutParams != null)
    {
      layoutParams.width = this.cardWidth;
      layoutParams.height = this.cardTopHeight;
      this.cardTopLayout.setLayoutParams(layoutParams);
    }
    layoutParams = this.cardImageView.getLayoutParams();
    if (layoutParams != null)
    {
      layoutParams.width = this.cardWidth;
      layoutParams.height = this.cardImageHeight;
      this.cardImageView.setLayoutParams(layoutParams);
    }
    layoutParams = this.cardBottomLayout.getLayoutParams();
    if (layoutParams != null)
    {
      layoutParams.width = this.cardWidth;
      layoutParams.height = this.cardBottomHeight;
      this.cardBottomLayout.setLayoutParams(layoutParams);
    }
    layoutParams = this.rankButton.getLayoutParams();
    if (layoutParams != null)
    {
      layoutParams.width = this.buttonWidth;
      layoutParams.height = this.buttonHeight;
      this.rankButton.setLayoutParams(layoutParams);
    }
  }
  
  private void bindCardData()
  {
    // Types 1 to 5 each pick a title string and an image; any other type leaves whatever the views
    // already show.
    switch (this.fudaiInfo.mLuckyCardType)
    {
    case 1: 
      this.cardTitleView.setText(2131498498);
      this.cardImageView.setImageResource(2130839183);
      break;
    case 2: 
      this.cardTitleView.setText(2131498499);
      this.cardImageView.setImageResource(2130839184);
      break;
    case 3: 
      this.cardTitleView.setText(2131498500);
      this.cardImageView.setImageResource(2130839185);
      break;
    case 4: 
      this.cardTitleView.setText(2131498501);
      this.cardImageView.setImageResource(2130839186);
      break;
    case 5: 
      this.cardTitleView.setText(2131498502);
      this.cardImageView.setImageResource(2130839182);
      break;
    default: 
      break;
    }
    // The rank button appears only when the manager allows ranking and the filled rank URL
    // template is non-empty; each time it appears, a report with action 131 is sent.
    if ((((QQFudaiManager)this.app.getManager(297)).isRankEnable()) && (!TextUtils.isEmpty(fillTemplate(this.rankUrlTemplate, this.fudaiInfo.mLuckCardRankUrl))))
    {
      this.rankButton.setVisibility(0);
      this.rankButton.setImageResource(2130839191);
      QQFudaiReportHandler.ActiveReportInfo reportInfo = new QQFudaiReportHandler.ActiveReportInfo();
      reportInfo.actionId = 131;
      reportInfo.fudaiState = this.fudaiInfo.mFudaiState;
      reportInfo.extra = ("" + this.fudaiInfo.mLuckyCardType);
      report(reportInfo);
    }
    else
    {
      this.rankButton.setVisibility(8);
    }
    // A card that is not grabbed shows a description built from the first or second template,
    // chosen by mLuckyCardDesType, and other type values leave the text unchanged. A grabbed card
    // shows a fixed string and dims the title to half opacity.
    if (!this.fudaiInfo.isLuckyCardGrab())
    {
      if (this.fudaiInfo.mLuckyCardDesType == 1) {
        this.cardDesView.setText(fillTemplate(this.firstDesTemplate, this.fudaiInfo.mLuckyCardDes));
      } else if (this.fudaiInfo.mLuckyCardDesType == 2) {
        this.cardDesView.setText(fillTemplate(this.secondDesTemplate, this.fudaiInfo.mLuckyCardDes));
      }
    }
    else
    {
      this.cardDesView.setText(2131498503);
      this.cardTitleView.setAlpha(0.5F);
    }
  }
  
  /**
   * Runs on each refresh: it passes false to the base class setClickEnable for the rank button,
   * then reports the card show with action 112, sub type 3 and the card type as extra.
   */
  private void reportShow()
  {
    setClickEnable(this.rankButton, false);
    QQFudaiReportHandler.ActiveReportInfo reportInfo = new QQFudaiReportHandler.ActiveReportInfo();
    reportInfo.actionId = 112;
    reportInfo.fudaiState = this.fudaiInfo.mFudaiState;
    reportInfo.subType = 3;
    reportInfo.extra = ("" + this.fudaiInfo.mLuckyCardType);
    report(reportInfo);
  }
  
  @Override
  public void onClick(View view)
  {
    // The base class handles its own views first; only the rank button id is routed here.
    super.onClick(view);
    switch (view.getId())
    {
    case 2131428478: 
      openRankPage();
      break;
    default: 
      break;
    }
  }
  
  private void openRankPage()
  {
    // ClickEnableUtil gates the click, so the page opens and the 132 report is sent only when it
    // allows.
    if (ClickEnableUtil.isClickEnable())
    {
      // The card type is appended as the tab parameter: with type 3 the URL ends in &tab=3.
      openUrl(fillTemplate(this.rankUrlTemplate, this.fudaiInfo.mLuckCardRankUrl) + "&tab=" + this.fudaiInfo.mLuckyCardType);
      QQFudaiReportHandler.ActiveReportInfo reportInfo = new QQFudaiReportHandler.ActiveReportInfo();
      reportInfo.actionId = 132;
      reportInfo.fudaiState = this.fudaiInfo.mFudaiState;
      reportInfo.extra = ("" + this.fudaiInfo.mLuckyCardType);
      report(reportInfo);
    }
  }
}
