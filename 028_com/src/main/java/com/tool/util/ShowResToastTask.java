package com.tool.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Same rule as ShowTextToastTask: the shared toast is reused, and a request is skipped while the
 * toast is visible.
 */
final class ShowResToastTask
  implements Runnable
{
  private Context context;
  private int resId;

  ShowResToastTask(Context paramContext, int paramInt)
  {
    this.context = paramContext;
    this.resId = paramInt;
  }

  public final void run()
  {
    // Duration 0 is Toast.LENGTH_SHORT.
    if (ToolUtil.toast == null)
    {
      ToolUtil.toast = Toast.makeText(this.context, this.resId, Toast.LENGTH_SHORT);
      ToolUtil.toast.show();
    }
    // A text toast has no view from API 30 on (the app targets 34): it is shown again.
    else if (ToolUtil.toast.getView() == null || !ToolUtil.toast.getView().isShown())
    {
      ToolUtil.toast.setText(this.resId);
      ToolUtil.toast.show();
    }
  }
}
