/*
 * Dialog button listener that only dismisses the dialog it belongs to; the stored activity and the
 * button index are not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteImageActivity;

public class LiteImageDialogDismissListener
  implements DialogInterface.OnClickListener
{
  final LiteImageActivity activity;
  
  public LiteImageDialogDismissListener(LiteImageActivity paramLiteImageActivity)
  {
    this.activity = paramLiteImageActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
