/*
 * Clears LiteActivity's messages from a dialog button. It dismisses the dialog, clears messages on
 * the business handler with id 9, then clears the message proxy. Finally it notifies the list
 * adapter so the view reflects the cleared data.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.app.DataLineHandler;

public class LiteActivityDialogListener
  implements DialogInterface.OnClickListener
{
  final LiteActivity activity;

  public LiteActivityDialogListener(LiteActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Runs for whichever button was pressed, since which is not checked.
   */
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ((DataLineHandler)LiteActivity._access$1600(this.activity).getBusinessHandler(9)).clearMessages();
    LiteActivity._access$1700(this.activity).getMessageProxy().clear();
    LiteActivity._access$100(this.activity).notifyDataSetChanged();
  }
}
