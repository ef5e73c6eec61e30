/*
 * Exits the homework process on the process-exit broadcast, but only when the verify token is
 * accepted for the listed processes and that list targets this process. Both checks go through the
 * app interface before exitProcess2(false) runs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class ProcessExitReceiver2 extends BroadcastReceiver {
    final TroopHomeworkAppInterface appInterface;

    public ProcessExitReceiver2(TroopHomeworkAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.tencent.process.exit".equals(intent.getAction())) {
            ArrayList<String> processes = intent.getExtras().getStringArrayList("procNameList");
            String verify = intent.getExtras().getString("verify");
            // The token check runs first; if it fails, the targeting check is not reached.
            if (TroopHomeworkAppInterface.isValidExitToken(appInterface, verify, processes) && TroopHomeworkAppInterface.isProcessTargeted(appInterface, processes)) {
                QLog.i(TroopHomeworkAppInterface.getLogTag(appInterface), 1, "exiting, action=" + intent.getAction());
                appInterface.exitProcess2(false);
            }
        }
    }
}
