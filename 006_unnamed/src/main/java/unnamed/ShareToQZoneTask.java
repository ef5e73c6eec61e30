/*
 * Runs ShareToQZone.postToQZone on the current thread and posts the integer result as arg1 to
 * threadHandler. It then removes any pending posts of httpThread from that handler.
 */
package unnamed;

import android.os.Message;

import com.tencent.biz.common.util.ShareToQZone;
import com.tencent.qphone.base.util.QLog;

public final class ShareToQZoneTask implements Runnable {

    @Override
    public void run() {
        QLog.i(ShareToQZone.TAG, 2, "======httpThread:run =========");
        int result = ShareToQZone.postToQZone();

        Message msg = ShareToQZone.threadHandler.obtainMessage();

        msg.arg1 = result;
        ShareToQZone.threadHandler.sendMessage(msg);
        ShareToQZone.threadHandler.removeCallbacks(ShareToQZone.httpThread);
    }
}
