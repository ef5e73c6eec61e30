package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.troop.activity.TroopFileBroswerActivity;

/**
 * Sends the stored intent with its request code only when button value 1 is pressed. Every button
 * closes the dialog.
 */
public class IntentConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final TroopFileBroswerActivity activity;
  final Intent intent;
  final int requestCode;
  
  public IntentConfirmClickListener(TroopFileBroswerActivity paramTroopFileBroswerActivity, Intent paramIntent, int paramInt)
  {
    this.activity = paramTroopFileBroswerActivity;
    this.intent = paramIntent;
    this.requestCode = paramInt;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 1) {
      this.activity.sendFile(this.intent, this.requestCode);
    }
    // The dialog is dismissed after any send, whichever button was pressed.
    paramDialogInterface.dismiss();
  }
}
