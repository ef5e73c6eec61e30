/*
 * Handles an avatar arriving for a peer uin: if the file at the path exists, it is stored as that
 * uin's head, the observable is marked changed and observers are notified; otherwise an error is
 * logged.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;

public class AvatarCallback implements QlinkUtil.QlinkAvatarCallBack {
    final QlinkLoyalObs obs;

    public AvatarCallback(QlinkLoyalObs obs) {
        this.obs = obs;
    }

    @Override
    public void onAvatarCome(String uin, String path) {
        QlinkAppUtil.Log.info(QlinkLoyalObs.getLogTag(),
                QlinkAppUtil.Log.MODULE,
                "UI_LOG: onAvatarCome " + uin + " path:"
                        + path);
        if (FileUtil.fileExists(path)) {
            QlinkLoyalObs.appOf(this.obs).getQlinkLoyalObs()
                    .setHeadOf(uin, path);
            QlinkLoyalObs.markChanged(this.obs);
            // The event is code 8 followed by a nested array of uin and path, the same shape
            // EngineEventListener.onPeerInfoChanged sends.
            this.obs.notifyObservers(new Object[]{Integer.valueOf(8),
                    new Object[]{uin, path}});
        } else {
            QlinkAppUtil.Log.error(QlinkLoyalObs.getLogTag(),
                    QlinkAppUtil.Log.MODULE, "UI_LOG: onAvatarCome but head err");
        }
    }

}
