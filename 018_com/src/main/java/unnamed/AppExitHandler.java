/*
 * Handles message 1 by deciding whether the homework app process can shut down. When the app
 * interface reports it is ready, it is destroyed and the current process is killed; otherwise
 * postExitCheck is called instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;

import mqq.util.WeakReference;

public class AppExitHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the app interface alive; once it is collected,
     * handleMessage does nothing.
     */
    private final WeakReference appRef;

    public AppExitHandler(Looper looper, TroopHomeworkAppInterface appInterface) {
        super(looper);
        this.appRef = new WeakReference(appInterface);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TroopHomeworkAppInterface appInterface = (TroopHomeworkAppInterface) this.appRef.get();
        if (appInterface == null) {
            return;
        }

        switch (msg.what) {
            case 1:
                if (TroopHomeworkAppInterface.checkReadyToExit(appInterface)) {
                    appInterface.onDestroy();
                    Process.killProcess(Process.myPid());
                } else {
                    TroopHomeworkAppInterface.postExitCheck(appInterface);
                }

                return;
            default:
        }
    }
}
