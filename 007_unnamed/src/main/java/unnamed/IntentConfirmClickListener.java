/*
 * Confirms a pending file send from a dialog: a click whose which is 1 passes the stored intent
 * and request code to the activity's sendFile, and every click then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;

public class IntentConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final TroopFileBroswerActivity activity;
  final Intent intent;
  final int requestCode;
  
  public IntentConfirmClickListener(TroopFileBroswerActivity activity, Intent intent, int requestCode)
  {
    this.activity = activity;
    this.intent = intent;
    this.requestCode = requestCode;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which == 1) {
      this.activity.sendFile(this.intent, this.requestCode);
    }
    dialog.dismiss();
  }
}
