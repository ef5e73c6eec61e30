/*
 * Confirm-button handler for a dialog shown by DoubleVideoCtrlUI: it hands the activity's outer
 * activity and the UI's app runtime to UITools, dismisses the dialog, then flags the video
 * controller as exiting and has the activity leave its room.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;

public class DoubleVideoConfirmListener
  implements DialogInterface.OnClickListener
{
  final DoubleVideoCtrlUI ui;

  public DoubleVideoConfirmListener(DoubleVideoCtrlUI paramDoubleVideoCtrlUI)
  {
    this.ui = paramDoubleVideoCtrlUI;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The confirm handling, the exit and the room leave all need the activity, so each is guarded.
    AVActivity activity = (AVActivity)this.ui.activityRef.get();
    if (activity != null)
    {
      UITools.handleDialogConfirm(activity.getOutActivity(), this.ui.appRuntime);
    }
    // The dialog is dismissed even when no activity is available.
    paramDialogInterface.dismiss();
    // The reference is read again rather than reusing the local, so the exit flag and leaveRoom
    // are skipped if it now yields null.
    if (this.ui.activityRef.get() != null)
    {
      this.ui.videoController.exitRequested = true;
      ((AVActivity)this.ui.activityRef.get()).leaveRoom();
    }
  }
}
