/*
 * A Runnable that shows the iOS guide on its activity when run. It skips the guide if the activity
 * is already finishing, so a run that arrives after the user has left does nothing.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

public class RecvPrepareIosGuideRunnable implements Runnable {

    final QlinkRecvPrepareActivity activity;

    public RecvPrepareIosGuideRunnable(QlinkRecvPrepareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmeml/SmG8PLdEGLqWyIa6zCmUarPKsK1Z04Z31eS/zNJjETe9vRf0mJ7LsIarWCOlUc=");
        if (!activity.isFinishing()) {
            QlinkRecvPrepareActivity.showIosGuide(activity);
        }
    }

}
