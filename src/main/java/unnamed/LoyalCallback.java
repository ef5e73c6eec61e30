package unnamed;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;

/**
 * The search page's observer of the session: a head that arrives refreshes the contact showing it,
 * and the page's search pauses once the plug-in has been in the background for a while.
 */
public class LoyalCallback extends QlinkLoyalObs.Cb {
    final QlinkSearchActivity activity;

    public LoyalCallback(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onNickChanged(String uin, String headPath) {
        QlinkSearchActivity.invokeRefreshContactHead(activity, uin, headPath);
    }

    @Override
    protected void onBackground() {
        QlinkSearchActivity.invokeSchedulePauseTimer(activity);
    }

    @Override
    protected void onForeground() {
        QlinkSearchActivity.invokeCancelPauseTimer(activity);
    }
}
