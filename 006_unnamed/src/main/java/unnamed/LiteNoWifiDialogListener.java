/*
 * Dialog button handler that allows data-line files to be received without Wi-Fi, then starts
 * receiving every session id queued in the activity and empties that queue.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class LiteNoWifiDialogListener implements DialogInterface.OnClickListener {
    final LiteActivity activity;

    public LiteNoWifiDialogListener(LiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DataLineHandler handler = (DataLineHandler) LiteActivity._access$2200(activity).getBusinessHandler(9);
        handler.allowRecvWithoutWifi = true;
        QLog.d(LiteActivity.TAG, 2, "set recv = true ,no wifi ");
        LiteActivity._access$2302(activity, false);
        // Each queued id goes to receiveFile before the list is cleared, so each pending session
        // is started once. The adapter is refreshed last to show the new state.
        for (Long sessionId : (List<Long>) LiteActivity._access$2400(activity)) {
            handler.receiveFile(sessionId.longValue());
        }
        LiteActivity._access$2400(activity).clear();
        LiteActivity._access$100(activity).notifyDataSetChanged();
    }
}
