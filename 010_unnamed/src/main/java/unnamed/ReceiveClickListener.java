/*
 * When tapped, it reports an action count, opens the receive screen and finishes the current
 * activity with the qlink switch animations.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.view.View;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ReceiveClickListener implements View.OnClickListener {
    final QlinkDefaultActivity activity;

    public ReceiveClickListener(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 收文件
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004752", 1);
        Intent intent = new Intent(activity,
                QlinkRecvDefaultActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Called after startActivity and finish, so these animations replace the default
        // transition.
        activity.overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
    }
}
