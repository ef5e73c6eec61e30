/*
 * Runs OfflineSecurity.verify for a URL on its own thread and reports the outcome to the
 * activity's handler. The caller's token goes back as message.obj, with what set to 102 on success
 * or 103 on failure, and the elapsed milliseconds are logged.
 */
package unnamed;

import android.os.Message;

import com.tencent.biz.common.util.OfflineSecurity;
import com.tencent.open.appcommon.AppViewBaseActivity;
import com.tencent.open.base.LogUtility;

public class OfflineVerifyThread extends Thread {
    final AppViewBaseActivity activity;
    final String url;
    final Object token;

    public OfflineVerifyThread(AppViewBaseActivity activity, String url, Object data) {
        this.activity = activity;
        this.url = url;
        this.token = data;
    }

    @Override
    public void run() {
        boolean result;
        long ct = System.currentTimeMillis();
        result = OfflineSecurity.verify(this.url, "98");
        long endTm = System.currentTimeMillis();
        // With a null handler, the result is dropped. The handler is read again before sending, so
        // if it was cleared while the message was built, no message is sent.
        if (this.activity.mHandler != null) {
            Message message = this.activity.mHandler.obtainMessage();
            message.obj = this.token;
            if (result) {
                message.what = 102;
                LogUtility.i("opensdk", ">>end verify html ,result ok,tmcost=" + (endTm - ct)
                        + ">>");
            } else {
                message.what = 103;
                LogUtility.i("opensdk", ">>end verify html ,result fail,tmcost="
                        + (endTm - ct) + ">>");
            }
            if (this.activity.mHandler != null) {
                this.activity.mHandler.sendMessage(message);
            }
        }
    }
}
