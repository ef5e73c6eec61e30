/*
 * Dialog click handler that, for any button, leaves the video chat through UITools.exitVideoChat
 * with the outer activity and the app; it does not dismiss the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.av.utils.UITools;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.DoubleVideoCtrlUI;

public class LeaveRoomListener implements DialogInterface.OnClickListener {
    final DoubleVideoCtrlUI ui;

    public LeaveRoomListener(DoubleVideoCtrlUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UITools.exitVideoChat(((AVActivity) ui.activityRef.get()).getOutActivity(), ui.app);
    }
}
