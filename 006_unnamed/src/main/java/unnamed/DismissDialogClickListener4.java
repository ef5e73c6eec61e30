/*
 * Dialog button handler that dismisses the dialog whatever button index it gets; it keeps the
 * LiteActivity it was created with.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteActivity;

public class DismissDialogClickListener4
  implements DialogInterface.OnClickListener
{
  final LiteActivity activity;

  public DismissDialogClickListener4(LiteActivity paramLiteActivity)
  {
    this.activity = paramLiteActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
