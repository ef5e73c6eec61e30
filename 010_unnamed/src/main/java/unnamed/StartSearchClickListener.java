package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

/**
 * Switches from the initial layout to the search and device layouts, and reports the click event.
 */
public class StartSearchClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public StartSearchClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkRecvDefaultActivity.getInitLayout(this.activity).setVisibility(8);
        QlinkRecvDefaultActivity.getSearchLayout(this.activity).setVisibility(0);
        QlinkRecvDefaultActivity.getDeviceLayout(this.activity).setVisibility(0);
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CCA", 1);
    }
}
