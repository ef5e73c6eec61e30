/*
 * Dialog button handler that closes the tag editing activity at once, whichever button index it
 * receives. No result is set here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.EditTagActivity;

public class ExitDialogListener
  implements DialogInterface.OnClickListener
{
  final EditTagActivity activity;

  public ExitDialogListener(EditTagActivity paramEditTagActivity)
  {
    this.activity = paramEditTagActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
  }
}
