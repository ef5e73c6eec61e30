/*
 * Ends this process with exitProcess(true) when a process-exit broadcast names it, carries a valid
 * verify string and finds the live manager idle.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class ExitBroadcastReceiver extends BroadcastReceiver {
    final QlinkAppInterface appInterface;

    public ExitBroadcastReceiver(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ((action != null) && ("com.tencent.process.exit".equals(action))) {
            ArrayList<String> procNameList = intent.getExtras().getStringArrayList("procNameList");
            // All three checks must pass. The verify string is checked together with the name list
            // first, then whether this process is in the list, and the idle check runs last.
            if ((QlinkAppInterface.isLegalBroadcast(intent.getExtras().getString("verify"), procNameList)) && (this.appInterface.isContainsProc(procNameList)) && (this.appInterface.getQlinkLiveManager().isIdle())) {
                if (QLog.isColorLevel()) {
                    QLog.e("QlinkAppInterface", 2, "***exitProcexx*** receive broacast action=" + intent.getAction());
                }
                this.appInterface.exitProcess(true);
            }
        }
    }
}
