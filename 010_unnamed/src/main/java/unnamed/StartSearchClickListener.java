/*
 * On click, hides the default tips, shows the nearby layout and its hint text, and reports one
 * action count. BackToInitClickListener undoes the first two changes.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class StartSearchClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public StartSearchClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows the list of the other senders nearby.
        QlinkRecvDefaultActivity.getDefaultTipsLayout(this.activity).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getNearbyLayout(this.activity).setVisibility(View.VISIBLE);
        QlinkRecvDefaultActivity.getNearbyHintTextView(this.activity).setVisibility(View.VISIBLE);
        // The action code string is passed to the proxy unchanged, counted once per click.
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CCA", 1);
    }
}
