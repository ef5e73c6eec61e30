/*
 * Dialog button handler that makes the tag editing activity submit its tag, whatever button index
 * the dialog passes.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.EditTagActivity;

public class ConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final EditTagActivity activity;

  public ConfirmDialogListener(EditTagActivity paramEditTagActivity)
  {
    this.activity = paramEditTagActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.submitTag();
  }
}
