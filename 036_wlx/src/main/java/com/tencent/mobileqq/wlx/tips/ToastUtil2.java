/*
 * Shows tips as toasts placed just below the title bar. One toast at a time is kept in a static
 * field, and each new request cancels the previous toast first.
 */
package com.tencent.mobileqq.wlx.tips;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.control.TipsToast;
import com.tencent.mobileqq.wlx.report.ReportManager2;

public class ToastUtil2
  implements TipsDisplayer
{
  private static Toast toast;

  /**
   * The offset is the title bar height less 5 dp in pixels; at density 2.0 a 96 px bar gives 96 -
   * 10 = 86. If the lookup fails, the error is reported and 0 is used.
   */
  private static int getTitleBarOffset(Context context)
  {
    int offset = 0;
    try {
      offset = context.getResources().getDimensionPixelSize(R.dimen.title_bar_height)
          - (int)(context.getResources().getDisplayMetrics().density * 5.0F);
    } catch (Exception e) {
      ReportManager2.getInstance().reportException(e, new StringBuilder().append("e.getMsg=").append(e.getMessage() != null ? e.getMessage().toString() : "").toString(), null);
      offset = 0;
    }
    return offset;
  }

  public static void showToast(Context context, String content, int iconRes)
  {
    if (context == null) {
      return;
    }
    if (toast != null) {
      toast.cancel();
    }
    // Empty content still cancels the previous toast but shows nothing.
    if (!TextUtils.isEmpty(content))
      toast = TipsToast.makeText(context, iconRes, content, 0).showAtYOffset(getTitleBarOffset(context));
  }

  @Override
  public void show(Activity atty, CommonDialog info)
  {
    if (toast != null) {
      toast.cancel();
    }
    if ((atty != null) && (info != null) && (!TextUtils.isEmpty(info.title))) {
      String title = info.title;
      // The default icon name, used when the info carries no titlePic.
      String icon = "common_alert_icon";
      if (!TextUtils.isEmpty(info.titlePic)) {
        icon = info.titlePic;
      }
      toast = TipsToast.makeTextWithIconName(atty, icon, title, 0).showAtYOffset(getTitleBarOffset(atty));
    }
  }
}
