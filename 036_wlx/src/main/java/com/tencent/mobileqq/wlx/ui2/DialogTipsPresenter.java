/*
 * Shows a DialogConfig in a TipsDialog. One dialog is kept, and later show calls reconfigure and
 * reuse it until dismiss clears it.
 */
package com.tencent.mobileqq.wlx.ui2;

import android.app.Activity;

import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.util.TipsDialog;

public class DialogTipsPresenter
  implements TipsPresenter
{
  private TipsDialog dialog;
  private DialogConfig model;
  
  public void dismiss()
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    this.dialog = null;
  }
  
  @Override
  public void show(Activity activity, DialogConfig config)
  {
    // The config is kept even when the activity is null or finishing and nothing is shown.
    this.model = config;
    if ((activity == null) || (activity.isFinishing())) {
      return;
    }
    // A dialog already on screen is dismissed before it gets the new config and is shown again.
    if (this.dialog != null)
    {
      if (this.dialog.isShowing()) {
        this.dialog.dismiss();
      }
    }
    else {
      this.dialog = new TipsDialog(activity, 2131427355);
    }
    this.dialog.setConfig(config);
    try
    {
      // Exceptions from show are reported and swallowed, and the dialog reference stays in place.
      this.dialog.show();
    }
    catch (Exception exception)
    {
      ReportManager2.getInstance().reportOther(exception, "e.getMsg=" + (exception.getMessage() != null ? exception.getMessage() : ""), null);
    }
  }
}
