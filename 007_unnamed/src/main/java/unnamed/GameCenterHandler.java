/*
 * Message handler for the H5 update check. It drops all messages once the activity is destroyed
 * and starts CheckH5UpdateThread for code 2. It reports any code other than 0 and 2 back to the
 * activity handler as 2004.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.gamecenter.activities.GameCenterActivity;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.gamecenter.common.util.TrafficStatistics;
import com.tencent.qphone.base.util.QLog;

public class GameCenterHandler extends Handler {
    final GameCenterActivity activity;

    public GameCenterHandler(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case 0:
                break;
            case 2:
                // For code 2 the payload is a string array: index 0 is the HTTP code, index 1 is
                // the JSON body, and an optional index 2 is the byte count recorded as download
                // traffic. A non-numeric index 0 throws here, before the thread starts.
                String[] params = (String[]) msg.obj;
                Integer httpCode = Integer.valueOf(params[0]);
                new CheckH5UpdateThread(this, params, httpCode).start();
                if (params.length >= 3) {
                    TrafficStatistics.sendAppDataIncerment("check MD5", GCCommon.tryToParseLong(params[2]), TrafficStatistics.StatType.DOWNLOAD);
                }
                break;
            default:
                activity.mHandler.sendEmptyMessage(2004);
                QLog.e("GameCenter", 2,
                        "heckUpdateH5 http error ~~not success  msg.what = "
                                + msg.what);
                break;
        }
    }
}
