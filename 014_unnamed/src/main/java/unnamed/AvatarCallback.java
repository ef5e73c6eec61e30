/*
 * Receives a peer's head image path. If the file exists, it caches the path, runs the
 * avatar-updated hook on the shared QlinkLoyalObs, and tells observers with event 8.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;

public class AvatarCallback implements QlinkUtil.QlinkAvatarCallBack {
    final QlinkLoyalObs mOuter;

    public AvatarCallback(QlinkLoyalObs qlinkLoyalObs) {
        mOuter = qlinkLoyalObs;
    }

    @Override
    public void onAvatarCome(String uin, String headPath) {
        Log.i(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onAvatarCome " + uin + " path:" + headPath);

        // A missing file is only logged, so nothing is cached and observers receive no event 8 for
        // that uin.
        if (FileUtil.fileExists(headPath)) {
            QlinkLoyalObs.getAppInterface(mOuter).getLoyalObs().cacheHeadPath(uin, headPath);
            QlinkLoyalObs.onAvatarUpdated(mOuter);
            mOuter.notifyObservers(new Object[] {Integer.valueOf(8), new Object[] {uin, headPath}});
        } else {
            Log.e(QlinkLoyalObs.getLogTag(), Log.LOG_LEVEL, "UI_LOG: onAvatarCome but head err");
        }
    }
}
