/*
 * Routes messages to tab and dialog updates on the owning MainActivity, running on this handler's
 * looper thread. Every message is dropped unless the activity's account accessor reports a login.
 * Otherwise the message code does one of four things: turns the "leba" tab tip on or off, sets its
 * message number, refreshes unread counts, or shows and dismisses a notice dialog. The dialog is
 * kept in activity.resultDialog so that a later message can close it.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.MainActivity;
import com.tencent.mobileqq.utils.DialogUtil;

public class LebaMessageHandler extends Handler {
	final MainActivity activity;

	public LebaMessageHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        // The login check comes before the switch, so while logged out no message changes the tabs
        // or the dialog.
        if (!MainActivity._access$10700(this.activity).isLogin()) {
        	return;
        }
        switch(msg.what)
        {
        case 1:
            activity.setTabTipState("leba", true);
        	break;
            case 12:
                activity.refreshUnreadCount();
                break;
            case 28929:
                // result -1 or -2 shows a notice dialog, any other result closes it
                Bundle bn = msg.getData();
                if (bn != null) {
                    // A Bundle without a "result" key yields 0 here, which takes the dismiss
                    // branch below.
                    int result = bn.getInt("result");
                    if (result == -1 || result == -2) {
                        String titleStr;
                        String msgStr;
                        if (result == -1) {
                            titleStr = activity.getString(R.string.traffic_tx_out);
                            msgStr = activity.getString(R.string.traffic_tx_in);
                        } else {
                            titleStr = activity.getString(R.string.traffic_total);
                            msgStr = activity.getString(R.string.traffic_clear);
                        }
                        
                        // The dialog is stored on the activity rather than locally, so that a
                        // later message with any other result can dismiss this same dialog.
                        activity.resultDialog = DialogUtil.createCustomDialog(activity, 230, titleStr, msgStr,
                                new DialogClickListener2(this), null);
                        activity.resultDialog.setOnCancelListener(new DialogCancelListener2(this));
                        activity.resultDialog.setOnDismissListener(new DialogDismissListener2(this));
                        activity.resultDialog.show();

                    } else {
                        if (activity.resultDialog != null) {
                            activity.resultDialog.dismiss();
                        }
                    }
                }
                break;
            case 10:
                activity.setTabTipState("leba", false);
                // The number shown is the sum of the two refresh results; for example, 3 tips and
                // 5 unread give 8.
                activity.setTabMsgNum("leba_msgnum", activity.refreshTipCount() + activity.refreshUnreadCount());
                break;
            case 11:
                activity.setTabTipState("leba", true);
                activity.setTabMsgNum("leba_msgnum", 0);
                break;
        }
    }
}
