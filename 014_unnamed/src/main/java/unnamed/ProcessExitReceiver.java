/*
 * Handles the process-exit broadcast. Any other action, or a missing one, returns at once.
 * Otherwise the process-name list and verify string from the extras are checked with
 * isValidExitRequest, and only a valid request reaches handleExitRequest.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class ProcessExitReceiver extends BroadcastReceiver {
    final QlinkAppInterface appInterface;

    public ProcessExitReceiver(QlinkAppInterface qlinkAppInterface) {
        appInterface = qlinkAppInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || !"com.tencent.process.exit".equals(action)) {
            return;
        }
        ArrayList<String> stringArrayList = intent.getExtras().getStringArrayList("procNameList");
        // The && operators short-circuit. An invalid request never reaches handleExitRequest, and
        // the log line appears only when both calls return true and colour logging is on.
        if (QlinkAppInterface.isValidExitRequest(intent.getExtras().getString("verify"), stringArrayList) && QlinkAppInterface.handleExitRequest(appInterface, stringArrayList) && QLog.isColorLevel()) {
            QLog.e("QlinkAppInterface", 2, "***exitProcexx*** receive broacast action=" + intent.getAction());
        }
    }
}
