/*
 * Handles a tap on the tips layout by swapping the retry layout for the wait layout, then
 * restarting the search and its animation only when the search state is 0, 3 or 4; any other state
 * just logs a warning.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

public class TipsLayoutClickListener implements View.OnClickListener {
    final QlinkSearchActivity activity;
    public TipsLayoutClickListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkSearchActivity.getRetryLayout(activity).setVisibility(android.view.View.GONE);
        QlinkSearchActivity.getWaitLayout(activity).setVisibility(android.view.View.VISIBLE);
        // The layouts switch before this check, so the wait layout stays visible even when the
        // state is rejected.
        if (3 == QlinkSearchActivity.getSearchState(activity) || 4 == QlinkSearchActivity.getSearchState(activity) ||
                QlinkSearchActivity.getSearchState(activity) == 0) {
            QlinkProxyForQQ.getInstance().reportActionCount("0X800475F", 1);
            QlinkSearchActivity.invokeStartSearch(activity);
            QlinkSearchActivity.invokeStartSearchAnim(activity);
        } else {
            QlinkAppUtil.Log.warn(QlinkSearchActivity.getTag(), QlinkAppUtil.Log.logLevel, "recvmode:mSTips1Layout click but state err:" + QlinkSearchActivity.getSearchState(activity));
        }
    }
}
