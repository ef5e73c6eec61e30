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

/**
 * Cover widget showing the lunar date, with the day drawn as two character icons and the yi and ji
 * texts below.
 */
public class QZoneCoverWidgetLunar extends QZoneCoverWidget
{
  private TextView lunarDateText;
  private ImageView monthIcon;
  private ImageView dayIcon;
  private TextView yiText;
  private TextView jiText;

  public QZoneCoverWidgetLunar(Context paramContext, Handler paramHandler)
  {
    super(paramContext, paramHandler);
    this.priority = 2;
  }

  @Override
  public View createView()
  {
    if (this.context == null)
      return null;
    if (this.contentView != null)
      return this.contentView;
    // Inflated once; later calls return the cached view, so the lookups below run a single time
    // per instance.
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.qz_widget_cover_lunar, null);
    this.clickView = this.contentView.findViewById(R.id.qz_widget_click);
    this.lunarDateText = ((TextView)this.contentView.findViewById(R.id.qz_widget_lunar_date));
    this.monthIcon = ((ImageView)this.contentView.findViewById(R.id.qz_widget_lunar_month));
    this.dayIcon = ((ImageView)this.contentView.findViewById(R.id.qz_widget_lunar_day));
    this.yiText = ((TextView)this.contentView.findViewById(R.id.qz_widget_lunar_yi));
    this.jiText = ((TextView)this.contentView.findViewById(R.id.qz_widget_lunar_ji));
    initIconView(this.contentView);
    setClickListener();
    this.viewCreated = true;
    return this.contentView;
  }

  @Override
  public void bindData(Object paramObject)
  {
    // Data arriving before createView is dropped, since the child views are still null until then.
    if ((paramObject == null) || (!this.viewCreated))
      return;
    if ((paramObject instanceof WidgetLunarData))
    {
      WidgetLunarData localWidgetLunarData = (WidgetLunarData)paramObject;
      QZLog.i("QZLog", "Watermark \t lunar animal: " + localWidgetLunarData.animal + ", lunar_m: " + localWidgetLunarData.lunarMonth + ", lunar_d: " + localWidgetLunarData.lunarDay + ", lunar_ex: " + localWidgetLunarData.lunarEx + ", solar: " + localWidgetLunarData.solar + ", week: " + localWidgetLunarData.week + ", yi: " + localWidgetLunarData.yiEx + ", ji: " + localWidgetLunarData.jiEx + ", chong: " + localWidgetLunarData.chong + ", sha: " + localWidgetLunarData.sha + ", cheng: " + localWidgetLunarData.cheng + ", zhengchong: " + localWidgetLunarData.zhengchong + ", taishen: " + localWidgetLunarData.taishen + ", updatetime: " + localWidgetLunarData.updateTime);
      if (!TextUtils.isEmpty(localWidgetLunarData.lunarMonth))
        this.lunarDateText.setText("农历" + localWidgetLunarData.lunarMonth);
      else
        this.lunarDateText.setText("农历");
      // The month icon is picked from the lunar day string too, keyed on its first character,
      // while the day icon uses its last character.
      int i = getMonthIconId(localWidgetLunarData.lunarDay);
      if (i > 0)
      {
        this.monthIcon.setImageResource(i);
        this.monthIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        // INVISIBLE rather than GONE keeps the icon's space, so the other icon does not shift when
        // one is unknown.
        this.monthIcon.setVisibility(View.INVISIBLE);
      }
      int j = getDayIconId(localWidgetLunarData.lunarDay);
      if (j > 0)
      {
        this.dayIcon.setImageResource(j);
        this.dayIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        this.dayIcon.setVisibility(View.INVISIBLE);
      }
      setTextSafe(this.yiText, localWidgetLunarData.yiEx);
      setTextSafe(this.jiText, localWidgetLunarData.jiEx);
      hideAndDismiss();
    }
  }

  // icon for the leading character of the lunar day
  private int getMonthIconId(String paramString)
  {
    // Returns -1 for null, empty or an unmatched leading character; callers treat any value not
    // above zero as no icon.
    int i = -1;
    if (!TextUtils.isEmpty(paramString))
    {
      // The day prefix check keeps this order; the first match wins.
      if (paramString.startsWith("初"))
        i = R.drawable.qz_widget_lunar_chu;
      else if (paramString.startsWith("十"))
        i = R.drawable.qz_widget_lunar_shi;
      else if (paramString.startsWith("廿"))
        i = R.drawable.qz_widget_lunar_nian;
      else if (paramString.startsWith("三"))
        i = R.drawable.qz_widget_lunar_san;
      else if (paramString.startsWith("二"))
        i = R.drawable.qz_widget_lunar_er;
    }
    return i;
  }

  // icon for the trailing character of the lunar day
  private int getDayIconId(String paramString)
  {
    // Returns -1 when the string is empty or its last character is not one of the listed digits.
    int i = -1;
    if (!TextUtils.isEmpty(paramString))
    {
      // Only the final character is checked, so a day ending in the ten character maps to the same
      // icon as one starting with it.
      if (paramString.endsWith("一"))
        i = R.drawable.qz_widget_lunar_yi;
      else if (paramString.endsWith("二"))
        i = R.drawable.qz_widget_lunar_er;
      else if (paramString.endsWith("三"))
        i = R.drawable.qz_widget_lunar_san;
      else if (paramString.endsWith("四"))
        i = R.drawable.qz_widget_lunar_si;
      else if (paramString.endsWith("五"))
        i = R.drawable.qz_widget_lunar_wu;
      else if (paramString.endsWith("六"))
        i = R.drawable.qz_widget_lunar_liu;
      else if (paramString.endsWith("七"))
        i = R.drawable.qz_widget_lunar_qi;
      else if (paramString.endsWith("八"))
        i = R.drawable.qz_widget_lunar_ba;
      else if (paramString.endsWith("九"))
        i = R.drawable.qz_widget_lunar_jiu;
      else if (paramString.endsWith("十"))
        i = R.drawable.qz_widget_lunar_shi;
    }
    return i;
  }
}
