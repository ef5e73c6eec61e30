/*
 * Dialog cancel-button listener for the two-person video UI. It resolves the activity through the
 * UI's reference, passes its outer activity to the shared cancel helper, and dismisses the dialog
 * without leaving the room.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;

public class DoubleVideoCancelListener
  implements DialogInterface.OnClickListener
{
  final DoubleVideoCtrlUI ui;

  public DoubleVideoCancelListener(DoubleVideoCtrlUI paramDoubleVideoCtrlUI)
  {
    this.ui = paramDoubleVideoCtrlUI;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    UITools.handleDialogCancel(((AVActivity)this.ui.activityRef.get()).getOutActivity());
    paramDialogInterface.dismiss();
  }
}
