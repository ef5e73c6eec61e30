/*
 * On a click, hides the tip layout and shows the search layout. Only when the activity state is 0,
 * 3 or 4 does it report an event and call cancelText and then pauseTimer. In any other state it
 * logs a warning and does nothing more.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;

public class SearchTipsClickListener implements View.OnClickListener {

    final QlinkSearchActivity activity;
    public SearchTipsClickListener(QlinkSearchActivity _this) {
        this.activity = _this;
    }

    @Override
    public void onClick(View v) {

        // The layouts are swapped before the state check, so the tip closes even when the state is
        // rejected.
        QlinkSearchActivity.tipLayout(activity).setVisibility(View.GONE);
        QlinkSearchActivity.searchLayout(activity).setVisibility(View.VISIBLE);
        if ((3 == QlinkSearchActivity.getState(activity))
                || (4 == QlinkSearchActivity.getState(activity))
                || (QlinkSearchActivity.getState(activity) == 0)) {
            QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800475F", 1);
            QlinkSearchActivity.cancelText(activity);
            QlinkSearchActivity.pauseTimer(activity);
        } else {
            Log.w(QlinkSearchActivity.handler(), Log.TAG, "recvmode:mSTips1Layout click but state err:" + QlinkSearchActivity.getState(activity));
        }
    }
}
