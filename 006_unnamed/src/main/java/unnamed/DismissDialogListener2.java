/*
 * Dialog click handler that dismisses the dialog on any button, with no other effect on the
 * LiteVideoActivity it is built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteVideoActivity;

public class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final LiteVideoActivity activity;

  public DismissDialogListener2(LiteVideoActivity paramLiteVideoActivity)
  {
    this.activity = paramLiteVideoActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
