/*
 * Dialog button handler that finishes the owning DialogBaseActivity whichever button is pressed.
 * It ignores both the dialog and which arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.phone.DialogBaseActivity;

public class FinishOnClickListener
  implements DialogInterface.OnClickListener
{
  final DialogBaseActivity activity;

  public FinishOnClickListener(DialogBaseActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
