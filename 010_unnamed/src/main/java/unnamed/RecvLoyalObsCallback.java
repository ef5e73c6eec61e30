package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;

import cooperation.qlink.QlAndQQInterface;

/**
 * Updates the nicks and head images that the receive screen shows.
 */
public class RecvLoyalObsCallback extends QlinkLoyalObs.Cb {
    final QlinkRecvDefaultActivity activity;

    public RecvLoyalObsCallback(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onUserInfo(QlAndQQInterface.UserInfo userInfo) {
        QlinkRecvDefaultActivity.refreshContactNick(this.activity, userInfo.uin, userInfo.nick);
    }

    /** A head image arrived (uin, its path). */
    @Override
    protected void onNickChanged(String uin, String headPath) {
        QlinkRecvDefaultActivity.refreshContactHead(this.activity, uin, headPath);
    }
}
