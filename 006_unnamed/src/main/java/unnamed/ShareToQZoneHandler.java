/*
 * Takes the result posted by the share task and passes arg1 and ShareToQZone.postReusltMsg to
 * shareBack if one is set. It then clears the context, params and callback whether or not a
 * callback ran.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.biz.common.util.ShareToQZone;
import com.tencent.qphone.base.util.QLog;

public final class ShareToQZoneHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        QLog.i(ShareToQZone.TAG, 2, "======handleMessage =========");
        if (ShareToQZone.shareBack != null) {
            QLog.i(ShareToQZone.TAG, 2, "======handleMessage *****");
            ShareToQZone.shareBack.onShareResult(msg.arg1, ShareToQZone.postReusltMsg);
        }

        // 释放资源
        ShareToQZone.cContext = null;
        ShareToQZone.bParams = null;
        ShareToQZone.shareBack = null;
    }
}
