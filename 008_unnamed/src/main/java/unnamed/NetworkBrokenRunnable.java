/*
 * Runs when a network-loss check fires, picks one of three outcomes from the network and session
 * state, then clears the controller's connecting flag.
 */
package unnamed;

import android.content.Context;

import com.tencent.av.utils.PopupDialog;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.qphone.base.util.QLog;

public class NetworkBrokenRunnable implements Runnable
{
  final VideoController controller;
  
  public NetworkBrokenRunnable(VideoController controller)
  {
    this.controller = controller;
  }
  
  @Override
  public void run()
  {
    if (QLog.isColorLevel()) {
      QLog.d(VideoController.TAG, 2, "networkBrokenRunnable");
    }
    // Network still broken: show a dialog whose button exits the controller through
    // NetworkBrokenDialogListener.
    if (this.controller.isNetworkBroken())
    {
      Context context = this.controller.getContext();
      PopupDialog.showDialog(context, 230, null, context.getString(2131428776), 0, 2131428763, new NetworkBrokenDialogListener(this), null);
    }
    else if ((this.controller.sessionHolder.current().state > 0) && (this.controller.sessionHolder.current().state <= 4))
    {
      // A session in states 1 to 4 is set back to 0 and state 9 is requested; any other state,
      // including 0, ends the session with code 15 in the branch below.
      this.controller.updateState(this.controller.sessionHolder.current().peerId, 0);
      this.controller.requestState(this.controller.sessionHolder.current().peerId, 9);
    }
    else
    {
      this.controller.endSession(this.controller.sessionType, this.controller.sessionId, 15, 0);
    }
    // Runs after every branch, including the dialog one, without waiting for the user's answer.
    VideoController.setConnecting(this.controller, false);
  }
}
