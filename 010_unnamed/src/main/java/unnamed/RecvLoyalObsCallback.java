/*
 * Forwards loyal-observer callbacks to the receive screen. User-info and nick-change events
 * refresh a contact's displayed nick, and a quit event closes the screen only when shouldFinish
 * allows it.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;

import cooperation.qlink.QlAndQQInterface;

public class RecvLoyalObsCallback extends QlinkLoyalObs.Cb {
    final QlinkRecvDefaultActivity activity;

    public RecvLoyalObsCallback(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onUserInfo(QlAndQQInterface.UserInfo userInfo) {
        QlinkRecvDefaultActivity.refreshContactNick(this.activity, userInfo.uin, userInfo.nick);
    }

    @Override
    protected void onQuit() {
        if (QlinkRecvDefaultActivity.shouldFinish(this.activity)) {
            this.activity.finish();
        }
    }

    @Override
    protected void onNickChanged(String uin, String info) {
        // The info argument is not used; the nick is read back from the observer's table, and
        // String.valueOf on a String only turns null into "null".
        QlinkRecvDefaultActivity.refreshContactNick(this.activity, String.valueOf(uin), QlinkRecvDefaultActivity.getApp(this.activity).getQlinkLoyalObs().getNickOf(String.valueOf(uin)));
    }
}
