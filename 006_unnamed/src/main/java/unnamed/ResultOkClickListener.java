/*
 * Dialog button handler that sets result code 1 on the DialogBaseActivity, then finishes it. The
 * result is set first so the caller receives it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

public class ResultOkClickListener
  implements DialogInterface.OnClickListener
{
  final DialogBaseActivity activity;

  public ResultOkClickListener(DialogBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.setResult(1);
    this.activity.finish();
  }
}
