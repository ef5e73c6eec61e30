package com.tool.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shares one static toast with ShowResToastTask. A new text is dropped while the current toast is
 * still showing.
 */
final class ShowTextToastTask
  implements Runnable
{
  private Context context;
  private String text;

  ShowTextToastTask(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.text = paramString;
  }

  public final void run()
  {
    // Duration 0 is Toast.LENGTH_SHORT.
    if (ToolUtil.toast == null)
    {
      ToolUtil.toast = Toast.makeText(this.context, this.text, Toast.LENGTH_SHORT);
      ToolUtil.toast.show();
    }
    // A text toast has no view from API 30 on (the app targets 34): it is shown again.
    else if (ToolUtil.toast.getView() == null || !ToolUtil.toast.getView().isShown())
    {
      ToolUtil.toast.setText(this.text);
      ToolUtil.toast.show();
    }
  }
}
