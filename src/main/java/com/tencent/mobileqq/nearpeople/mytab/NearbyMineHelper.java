package com.tencent.mobileqq.nearpeople.mytab;

import android.content.Context;
import android.util.TypedValue;

import com.tencent.mobileqq.widget.RedDotTextView;
import com.tencent.mobileqq.widget.TabBarView;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$RedTypeInfo;

import java.util.List;

/** Places the red points of the nearby screens' tabs. */
public class NearbyMineHelper
{
  /** The gap between a tab's text and its red point, in dp. */
  private static final int DOT_GAP_DP = 2;
  /** The red point's size, in dp. */
  private static final int DOT_SIZE_DP = 16;

  /**
   * The distance from the tab's right edge at which its red point sits just right of the tab's
   * text; the tabs share the bar's width (the screen's width before the bar is laid out).
   */
  public static int getTabRedDotMargin(Context context, RedDotTextView tab, TabBarView bar)
  {
    int count = Math.max(1, bar.getChildCount());
    int barWidth = bar.getWidth() > 0 ? bar.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
    int textWidth = (int) tab.getPaint().measureText(String.valueOf(tab.getText()));
    float density = context.getResources().getDisplayMetrics().density;
    int margin = (barWidth / count - textWidth) / 2 - (int) ((DOT_GAP_DP + DOT_SIZE_DP) * density);
    return Math.max(0, margin);
  }

  /** The red point's style: the red type of the entry's first display info, 0 (a dot) when it has none. */
  public static int getRedDotStyle(Context context, BusinessInfoCheckUpdate$AppInfo info)
  {
    if (info == null)
      return 0;
    List<BusinessInfoCheckUpdate$RedTypeInfo> types = info.red_display_info.red_type_info.get();
    return types.isEmpty() ? 0 : types.get(0).red_type.get();
  }
}
