/*
 * Builds and fills a cover widget that shows a lunar date label, two icons for the lunar day and
 * two lines of text. createView inflates the layout once and caches its child views. bindData then
 * writes a WidgetLunarData into those views, but only after createView has run. The day string
 * becomes two pictures: its leading character picks the first icon through getMonthIconId, and its
 * trailing character picks the second through getDayIconId. Either icon is hidden when its
 * character has no match.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.business.datamodel.WidgetLunarData;
import com.syteria.component.util.QZLog;
import com.syteria.R;

public class QZoneCoverWidgetLunar extends QZoneCoverWidget
{
  private TextView lunarDateText;
  private ImageView monthIcon;
  private ImageView dayIcon;
  private TextView yiText;
  private TextView jiText;

  public QZoneCoverWidgetLunar(Context context, Handler handler)
  {
    super(context, handler);
    // The base class holds this priority; the weather widget sets 0 and the membership widget sets
    // 1000.
    this.priority = 2;
  }

  @Override
  public View createView()
  {
    // Without a context nothing can be inflated, so the caller gets null.
    if (this.context == null)
      return null;
    // Later calls return the cached view, so inflation and the findViewById lookups happen only
    // once.
    if (this.contentView != null)
      return this.contentView;
    // The view is inflated with no parent; attaching it is left to the caller.
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.qz_widget_cover_lunar, null);
    this.clickView = this.contentView.findViewById(R.id.qz_widget_click);
    this.lunarDateText = ((TextView)this.contentView.findViewById(R.id.qz_widget_lunar_date));
    this.monthIcon = ((ImageView)this.contentView.findViewById(R.id.qz_widget_lunar_month));
    this.dayIcon = ((ImageView)this.contentView.findViewById(R.id.qz_widget_lunar_day));
    this.yiText = ((TextView)this.contentView.findViewById(R.id.qz_widget_lunar_yi));
    this.jiText = ((TextView)this.contentView.findViewById(R.id.qz_widget_lunar_ji));
    initIconView(this.contentView);
    setClickListener();
    // bindData checks this flag; it is set only after every child view field is assigned.
    this.viewCreated = true;
    return this.contentView;
  }

  @Override
  public void bindData(Object data)
  {
    // Data that arrives before createView is dropped rather than written into null view fields.
    if ((data == null) || (!this.viewCreated))
      return;
    // Data of any other type is ignored, and the widget's visibility is left as it was.
    if ((data instanceof WidgetLunarData))
    {
      WidgetLunarData lunarData = (WidgetLunarData)data;
      QZLog.i("QZLog", "Watermark \t lunar animal: " + lunarData.animal + ", lunar_m: " + lunarData.lunarMonth + ", lunar_d: " + lunarData.lunarDay + ", lunar_ex: " + lunarData.lunarEx + ", solar: " + lunarData.solar + ", week: " + lunarData.week + ", yi: " + lunarData.yiEx + ", ji: " + lunarData.jiEx + ", chong: " + lunarData.chong + ", sha: " + lunarData.sha + ", cheng: " + lunarData.cheng + ", zhengchong: " + lunarData.zhengchong + ", taishen: " + lunarData.taishen + ", updatetime: " + lunarData.updateTime);
      // An empty or null month still leaves the fixed prefix on screen.
      if (!TextUtils.isEmpty(lunarData.lunarMonth))
        this.lunarDateText.setText("农历" + lunarData.lunarMonth);
      else
        this.lunarDateText.setText("农历");
      // Both icons come from the day string, not the month. For example, "初五" gives the chu icon
      // from its first character and the wu icon from its last.
      int monthIconId = getMonthIconId(lunarData.lunarDay);
      // Resource ids are positive, so -1 marks no match. INVISIBLE keeps the icon's space so the
      // second icon does not shift.
      if (monthIconId > 0)
      {
        this.monthIcon.setImageResource(monthIconId);
        this.monthIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        this.monthIcon.setVisibility(View.INVISIBLE);
      }
      int dayIconId = getDayIconId(lunarData.lunarDay);
      if (dayIconId > 0)
      {
        this.dayIcon.setImageResource(dayIconId);
        this.dayIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        this.dayIcon.setVisibility(View.INVISIBLE);
      }
      setTextSafe(this.yiText, lunarData.yiEx);
      setTextSafe(this.jiText, lunarData.jiEx);
      hideAndDismiss();
    }
  }

  // icon for the leading character of the lunar day
  private int getMonthIconId(String lunarDay)
  {
    // -1 is returned for an empty string or a leading character outside the five listed.
    int i = -1;
    if (!TextUtils.isEmpty(lunarDay))
    {
      // Each branch tests a different first character, so their order does not change the result.
      // A one-character string "十" gets the shi icon here and also in getDayIconId.
      if (lunarDay.startsWith("初"))
        i = R.drawable.qz_widget_lunar_chu;
      else if (lunarDay.startsWith("十"))
        i = R.drawable.qz_widget_lunar_shi;
      else if (lunarDay.startsWith("廿"))
        i = R.drawable.qz_widget_lunar_nian;
      else if (lunarDay.startsWith("三"))
        i = R.drawable.qz_widget_lunar_san;
      else if (lunarDay.startsWith("二"))
        i = R.drawable.qz_widget_lunar_er;
    }
    return i;
  }

  // icon for the trailing character of the lunar day
  private int getDayIconId(String lunarDay)
  {
    // -1 is returned for an empty string or a trailing character outside the ten listed. For
    // example, "十一" ends in 一 and gets the yi icon.
    int i = -1;
    if (!TextUtils.isEmpty(lunarDay))
    {
      if (lunarDay.endsWith("一"))
        i = R.drawable.qz_widget_lunar_yi;
      else if (lunarDay.endsWith("二"))
        i = R.drawable.qz_widget_lunar_er;
      else if (lunarDay.endsWith("三"))
        i = R.drawable.qz_widget_lunar_san;
      else if (lunarDay.endsWith("四"))
        i = R.drawable.qz_widget_lunar_si;
      else if (lunarDay.endsWith("五"))
        i = R.drawable.qz_widget_lunar_wu;
      else if (lunarDay.endsWith("六"))
        i = R.drawable.qz_widget_lunar_liu;
      else if (lunarDay.endsWith("七"))
        i = R.drawable.qz_widget_lunar_qi;
      else if (lunarDay.endsWith("八"))
        i = R.drawable.qz_widget_lunar_ba;
      else if (lunarDay.endsWith("九"))
        i = R.drawable.qz_widget_lunar_jiu;
      else if (lunarDay.endsWith("十"))
        i = R.drawable.qz_widget_lunar_shi;
    }
    return i;
  }
}
