/*
 * Builds toasts through ToastFactory at a shared vertical offset. The last toast is kept in a
 * static field, so each new request first cancels the previous one. The instance show method turns
 * a DialogConfig's title and title image into a toast.
 */
package com.tencent.mobileqq.wlx.ui2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mobileqq.wlx.control.ToastFactory;
import com.tencent.mobileqq.wlx.report.ReportManager2;

public class ToastHelper
  implements TipsPresenter
{
  private static Toast toast;
  
  /**
   * The offset is a dimension resource in pixels minus 5 dp, truncated to an int. With density 3.0
   * and a 150 px dimension it is 150 - 15 = 135. Any lookup failure is reported and gives 0.
   */
  private static int getToastYOffset(Context context)
  {
    int offset;
    try
    {
      offset = context.getResources().getDimensionPixelSize(2131099740) - (int)(context.getResources().getDisplayMetrics().density * 5.0F);
    }
    catch (Exception exception)
    {
      ReportManager2.getInstance().reportOther(exception, "e.getMsg=" + (exception.getMessage() != null ? exception.getMessage() : ""), null);
      offset = 0;
    }
    return offset;
  }
  
  /** The same as showToast. */
  public static void show(Context context, String text, int icon)
  {
    showToast(context, text, icon);
  }
  
  /**
   * A null context does nothing at all. Empty text cancels the previous toast without building a
   * new one.
   */
  public static void showToast(Context context, String text, int icon)
  {
    if (context != null)
    {
      if (toast != null) {
        toast.cancel();
      }
      if (!TextUtils.isEmpty(text)) {
        toast = ToastFactory.makeToast(context, icon, text, 0).withYOffset(getToastYOffset(context));
      }
    }
  }
  
  @Override
  public void show(Activity activity, DialogConfig config)
  {
    // The previous toast is cancelled before the checks, so even a config without a title clears
    // it.
    if (toast != null) {
      toast.cancel();
    }
    if ((activity == null) || (config == null) || (TextUtils.isEmpty(config.title))) {
      return;
    }
    String title = config.title;
    // Only the title is shown. titlePic names the icon, and common_alert_icon is used when it is
    // empty.
    String iconName = !TextUtils.isEmpty(config.titlePic) ? config.titlePic : "common_alert_icon";
    toast = ToastFactory.makeNamedIconToast(activity, iconName, title, 0).withYOffset(getToastYOffset(activity));
  }
}
