/*
 * Runnable that shows a short toast saying call log permission is missing, using the context
 * obtained from the given manager.
 */
package unnamed;

import com.tencent.huanji.R;

import android.widget.Toast;

import com.tencent.huanji.calllog.CallLogManager;

public class CallLogToastTask implements Runnable {
    final CallLogManager manager;
    public CallLogToastTask(CallLogManager manager) {
        this.manager = manager;
    }

    public void run() {
        // Toast needs a thread with a Looper, such as the main thread, so run this task on one.
        Toast.makeText(CallLogManager.getContext(manager), CallLogManager.getContext(manager).getString(R.string.hj_no_call_log_permission), Toast.LENGTH_SHORT).show();
    }
}
