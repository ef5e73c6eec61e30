/*
 * Builds a cover widget for membership status, with one panel for members and another for
 * non-members. createView inflates the layout once, caches the panels and child views, and
 * attaches VipClickListener to the click area. For a non-member whose displayMode is not the
 * default, bindData hides and dismisses the widget. Otherwise it shows the matching panel. For
 * members it fills the crown, the level badge, score and speed, and sizes a progress bar to
 * vipRatio. It then places the percentage text against the end of that bar. lastRatio remembers
 * the last ratio laid out, so layout params are rebuilt only when the ratio changes.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.business.datamodel.WidgetQzoneVipData;
import com.syteria.component.util.QZLog;

import unnamed.VipClickListener;
import com.syteria.R;

public class QZoneCoverWidgetQzoneVip extends QZoneCoverWidget
{
  /**
   * isVip is public and is copied from every bound data object before the early hide path, so it
   * always holds the latest value.
   */
  public boolean isVip = false;
  private static final int LEVEL_KING = 8;
  /**
   * Starting at -1 means the first bind with any ratio of 0 or more lays out the percentage text.
   */
  private int lastRatio = -1;
  private ImageView levelIcon;
  private ImageView superVipIcon;
  private ImageView levelBadge;
  private TextView scoreText;
  private TextView speedText;
  private TextView ratioText;
  private ImageView ratioBar;
  /**
   * These three pixel sizes are read once in the constructor and clamp the bar width and the text
   * margin in bindData.
   */
  private int minBarWidth = 0;
  private int minTextMargin = 0;
  private int textOffset = 0;
  private static final String VIP_INFO_URL = "http://m.portal.example/l?g=197&aid=jh&g_f=2000000197&from=ANDinapp&sid=%s&uin=%d";
  private static final String VIP_OPEN_URL = "http://pay.portal.example/h5/index.shtml?m=buy&c=xxjzgw&aid=jhan-xinxi&sid=%s&u=%d&pf=2103";
  private View vipPanel;
  private View nonVipPanel;

  public QZoneCoverWidgetQzoneVip(Context context, Handler handler)
  {
    super(context, handler);
    this.priority = 1000;
    // Unlike createView, the constructor dereferences context directly, so it needs a non-null
    // context.
    this.minBarWidth = this.context.getResources().getDimensionPixelSize(R.dimen.qz_widget_vip_bar_min_width);
    this.minTextMargin = this.context.getResources().getDimensionPixelSize(R.dimen.qz_widget_vip_ratio_min_margin);
    this.textOffset = this.context.getResources().getDimensionPixelSize(R.dimen.qz_widget_vip_ratio_offset);
  }

  @Override
  public View createView()
  {
    if (this.context == null)
      return null;
    if (this.contentView != null)
      return this.contentView;
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.qz_widget_cover_vip, null);
    this.clickView = this.contentView.findViewById(R.id.qz_widget_click);
    this.vipPanel = this.contentView.findViewById(R.id.qz_widget_vip_panel);
    this.nonVipPanel = this.contentView.findViewById(R.id.qz_widget_vip_open);
    this.levelIcon = ((ImageView)this.contentView.findViewById(R.id.qz_widget_vip_king));
    this.superVipIcon = ((ImageView)this.contentView.findViewById(R.id.qz_widget_vip_diamond));
    this.levelBadge = ((ImageView)this.contentView.findViewById(R.id.qz_widget_vip_level));
    this.scoreText = ((TextView)this.contentView.findViewById(R.id.qz_widget_vip_score));
    this.speedText = ((TextView)this.contentView.findViewById(R.id.qz_widget_vip_speed));
    this.ratioText = ((TextView)this.contentView.findViewById(R.id.qz_widget_vip_ratio));
    this.ratioBar = ((ImageView)this.contentView.findViewById(R.id.qz_widget_vip_bar));
    initIconView(this.contentView);
    setClickListener();
    this.viewCreated = true;
    return this.contentView;
  }

  /**
   * This attaches VipClickListener with this widget instead of the base listener. It does nothing
   * if createView has not set clickView yet.
   */
  @Override
  protected void setClickListener()
  {
    if (this.clickView != null)
      this.clickView.setOnClickListener(new VipClickListener(this));
  }

  @Override
  public void bindData(Object data)
  {
    if ((data == null) || (!this.viewCreated))
      return;
    if ((data instanceof WidgetQzoneVipData))
    {
      WidgetQzoneVipData vipData = (WidgetQzoneVipData)data;
      QZLog.i("QZLog", "Watermark \t vip isVip: " + vipData.isVip + ", isSuperVip: " + vipData.isSuperVip + ", vipLevel: " + vipData.vipLevel + ", vipScore: " + vipData.vipScore + ", vipSpeed: " + vipData.vipSpeed + ", vipRatio: " + vipData.vipRatio + ", updatetime: " + vipData.updateTime);
      this.isVip = vipData.isVip;
      // A hidden non-member returns before the panels, the ratio views and lastRatio are touched.
      if ((!vipData.isVip) && (vipData.displayMode != vipData.defaultDisplayMode))
      {
        hideAnimation();
        dismiss();
        return;
      }
      // A non-member in the default display mode sees only the non-member panel, and the member
      // fields below are skipped.
      if (!vipData.isVip)
      {
        this.vipPanel.setVisibility(View.GONE);
        this.nonVipPanel.setVisibility(View.VISIBLE);
      }
      else
      {
        this.vipPanel.setVisibility(View.VISIBLE);
        this.nonVipPanel.setVisibility(View.GONE);
      }
      if (vipData.isVip)
      {
        // The crown appears only at level 8. Level 8 also has its own badge from
        // getVipLevelIconId.
        if (vipData.vipLevel == 8)
          this.levelIcon.setVisibility(View.VISIBLE);
        else
          this.levelIcon.setVisibility(View.INVISIBLE);
        if (vipData.isSuperVip)
          this.superVipIcon.setImageResource(R.drawable.qzone_widget_vip_super);
        else
          this.superVipIcon.setImageResource(R.drawable.qzone_widget_vip_normal);
        // Levels 1 to 8 have badges; any other level hides the badge but keeps its space.
        int levelIconId = getVipLevelIconId(vipData.vipLevel);
        if (levelIconId > 0)
        {
          this.levelBadge.setImageResource(levelIconId);
          this.levelBadge.setVisibility(View.VISIBLE);
        }
        else
        {
          this.levelBadge.setVisibility(View.INVISIBLE);
        }
        this.scoreText.setText(this.context.getResources().getString(R.string.qz_widget_vip_score) + vipData.vipScore);
        // The speed string resource is formatted with a single integer argument.
        this.speedText.setText(String.format(this.context.getResources().getString(R.string.qz_widget_vip_speed), new Object[] { Integer.valueOf(vipData.vipSpeed) }));
        this.ratioText.setText(vipData.vipRatio + "%");
        int barWidth = 0;
        // A ratio of 0 or less hides the bar. A ratio of 0 still positions the text, where
        // barWidth stays 0 and the margin falls back to minTextMargin.
        if (vipData.vipRatio > 0)
        {
          this.ratioBar.setVisibility(View.VISIBLE);
          // When the ratio is unchanged barWidth stays 0, but the text block below is skipped too, so the
          // zero width is never used.
          if (this.lastRatio != vipData.vipRatio)
          {
            // The bar width is the ratio's share of the full bar width in pixels, plus 1,
            // truncated. For example, ratio 40 with a 200px full width gives 40*200/100+1 = 81.
            // Only a lower bound is applied, so a ratio over 100 draws past the full width.
            barWidth = (int)(vipData.vipRatio * this.context.getResources().getDimension(R.dimen.qz_widget_vip_bar_width) / 100.0F + 1.0F);
            if (barWidth < this.minBarWidth)
              barWidth = this.minBarWidth;
            int barHeight = this.context.getResources().getDimensionPixelSize(R.dimen.qz_widget_vip_bar_height);
            RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(barWidth, barHeight);
            // 15 is RelativeLayout.CENTER_VERTICAL.
            barParams.addRule(15);
            barParams.setMargins(0, this.context.getResources().getDimensionPixelSize(R.dimen.qz_widget_vip_bar_margin_top), 0, 0);
            this.ratioBar.setLayoutParams(barParams);
          }
        }
        else
        {
          this.ratioBar.setVisibility(View.INVISIBLE);
        }
        // place the percentage text just inside the end of the ratio bar
        if ((this.lastRatio != vipData.vipRatio) && (vipData.vipRatio >= 0))
        {
          // -2 is WRAP_CONTENT for both width and height.
          RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
          textParams.addRule(15);
          // The margin puts the text's right edge textOffset pixels inside the bar's end. For
          // example, with barWidth 81, "40%" measuring 24.3 (rounded to 24) and textOffset 6, the
          // margin is 51. A result below minTextMargin is raised to it.
          int textMargin = barWidth - (int)(0.5F + this.ratioText.getPaint().measureText(vipData.vipRatio + "%")) - this.textOffset;
          if (textMargin < this.minTextMargin)
            textMargin = this.minTextMargin;
          textParams.setMargins(textMargin, 0, 0, 0);
          this.ratioText.setLayoutParams(textParams);
          // lastRatio changes only here, so a negative ratio never updates it, and the next
          // non-negative ratio is always laid out.
          this.lastRatio = vipData.vipRatio;
        }
      }
      hideAndDismiss();
    }
  }

  /**
   * Levels 1 to 8 map to badge drawables; anything else returns -1.
   */
  private int getVipLevelIconId(int vipLevel)
  {
    switch (vipLevel)
    {
    default:
      return -1;
    case 1:
      return R.drawable.qzone_widget_vip_lv1;
    case 2:
      return R.drawable.qzone_widget_vip_lv2;
    case 3:
      return R.drawable.qzone_widget_vip_lv3;
    case 4:
      return R.drawable.qzone_widget_vip_lv4;
    case 5:
      return R.drawable.qzone_widget_vip_lv5;
    case 6:
      return R.drawable.qzone_widget_vip_lv6;
    case 7:
      return R.drawable.qzone_widget_vip_lv7;
    // Case 8 falls out of the switch to the final return; that return is the only way to get the
    // level 8 drawable.
    case 8:
    }
    return R.drawable.qzone_widget_vip_lv8;
  }
}
