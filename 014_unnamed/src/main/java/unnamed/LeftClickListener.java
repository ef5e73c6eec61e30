/*
 * Handles a click on the left choice. It marks a send as pending, which also makes UiHandler
 * ignore later messages, sets mode 1, shows the popup through the activity and reports an event
 * with value 1.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class LeftClickListener implements View.OnClickListener {

    final QlinkDefaultActivity activity;
    public LeftClickListener(QlinkDefaultActivity qlinkDefaultActivity) {
        this.activity = qlinkDefaultActivity;
    }

    @Override
    public void onClick(View v) {
        QlinkDefaultActivity.setSendPending(activity, true);
        QlinkDefaultActivity.setMode(activity, 1);
        QlinkDefaultActivity.invokeShowPopup(activity);
        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004751", 1);
    }
}
