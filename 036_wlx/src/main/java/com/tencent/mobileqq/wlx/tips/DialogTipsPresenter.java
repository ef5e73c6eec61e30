/*
 * Shows a CommonDialog through one reusable TipsDialog and closes any dialog still on screen
 * before showing the new info.
 */
package com.tencent.mobileqq.wlx.tips;

import android.app.Activity;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.report.ReportManager;
import com.tencent.mobileqq.wlx.util.TipsDialog;

public class DialogTipsPresenter
  implements TipsDisplayer
{
  private TipsDialog dialog;
  private CommonDialog tipsInfo;

  public void dismiss()
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    // Clearing the reference makes the next show create a fresh TipsDialog for the activity passed
    // then; until dismiss runs, the existing dialog keeps the activity it was created with.
    this.dialog = null;
  }

  @Override
  public void show(Activity atty, CommonDialog info) {
    this.tipsInfo = info;
    if ((atty == null) || (atty.isFinishing()))
      return;
    if (this.dialog != null) {
      if (this.dialog.isShowing())
        this.dialog.dismiss();
    }
    else {
      this.dialog = new TipsDialog(atty, R.style.qZoneInputDialog);
    }
    this.dialog.setTipsInfo(info);
    // An exception from show is reported rather than thrown, so the caller carries on.
    try {
      this.dialog.show();
    }
    catch (Exception e) {
      ReportManager.getInstance().reportException(e, new StringBuilder().append("e.getMsg=").append(e.getMessage() != null ? e.getMessage().toString() : "").toString(), null);
    }
  }
}
