/*
 * Background thread that unzips the H5 assets through the activity and logs an error when that
 * reports failure. In either case it then posts message 2002 to the activity handler, if the
 * handler exists.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.qphone.base.util.QLog;

public class UnzipThread extends Thread {
    final GameCenterActivity activity;

    public UnzipThread(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.unzipH5Assets()) {
            QLog.e("GameCenter", 2,
                    "~~~~~~~~~MSG_UNZIP_LOADING~~~~~but unzip failed~~");
        }
        if (activity.mHandler != null) {
            activity.mHandler.sendEmptyMessage(2002);
        }
    }
}
