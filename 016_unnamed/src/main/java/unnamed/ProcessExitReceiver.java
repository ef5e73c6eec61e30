/*
 * Receiver for the process-exit broadcast. It reads the process name list and the verify string
 * from the extras and logs the exit request when verification passes and this process is among the
 * targets.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

/**
 * 用于接收结束进程的广播接收器
 */
public class ProcessExitReceiver extends BroadcastReceiver {
    final QlinkAppInterface app;

    public ProcessExitReceiver(QlinkAppInterface app) {
        this.app = app;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if (action != null && "com.tencent.process.exit".equals(action)) {
            Bundle exitProcessBundle = intent.getExtras();
            ArrayList<String> exitProcessList = exitProcessBundle.getStringArrayList("procNameList");

            // 校验广播并确认本进程在退出列表中
            String procexit = exitProcessBundle.getString("verify");
            // Because && short-circuits, isTargetProcess runs only after verifyExitBroadcast
            // succeeds.
            if (QlinkAppInterface.verifyExitBroadcast(procexit, exitProcessList)
                    && QlinkAppInterface.isTargetProcess(app, exitProcessList)) {
                QLog.e("QlinkAppInterface", 1, "***exitProcexx*** receive broacast action=" + intent.getAction());
            }
        }
    }
}
