/*
 * Subclass of QlinkLoyalObs.Cb that passes user info, peer info and exit notices on to
 * QlinkRecvDefaultActivity. Each callback logs through PreciseLogCat_raven and then calls a static
 * helper on the activity, so the activity's own state decides what changes on screen.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;

import cooperation.qlink.QlAndQQInterface;

public class RecvLoyalObserver extends QlinkLoyalObs.Cb {
    final QlinkRecvDefaultActivity activity;

    public RecvLoyalObserver(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onUserInfo(QlAndQQInterface.UserInfo obj) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYVW8d2eMPPypvk3UYH84Z9ZhoIKUndqZAh1Xc+lr/s8/uu3GOv0p5Y");
        // The uin and nick fields of the user info are passed through unchanged.
        QlinkRecvDefaultActivity.updateUserInfo(this.activity, obj.uin, obj.nick);
    }

    @Override
    protected void onExit() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYVW8d2eMPPyqetnpC9zP27aNAsKfgArGVrFXCr8H4aup4rwPz+MVS9");
        // The activity finishes only when its own flag allows it; otherwise the exit notice is
        // logged and nothing else happens.
        if (QlinkRecvDefaultActivity.shouldFinishOnExit(this.activity)) {
            this.activity.finish();
        }
    }

    @Override
    protected void onPeerInfo(String uin, String nick) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgYVW8d2eMPPygaZTuQwq/MbqEDVHjw+mcPc5ppn5/pYpqNJhdh+qOmiRrxQxTYHc+s=");
        // The nick argument is not used; the displayed name is looked up by uin in the app's
        // QlinkLoyalObs. String.valueOf turns a null uin into the string "null" instead of
        // throwing.
        QlinkRecvDefaultActivity.updatePeerInfo(this.activity, String.valueOf(uin), QlinkRecvDefaultActivity.getApp(this.activity).getQlinkLoyalObs().getNick(String.valueOf(uin)));
    }
}
