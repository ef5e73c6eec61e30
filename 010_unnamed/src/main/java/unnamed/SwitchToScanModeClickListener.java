/*
 * On click, returns the receive screen from scanning to its send and contacts layout. It clears
 * the scanning flag, hides the QR, hint and state areas, and shows the send, content and retry
 * areas. The switch button becomes the selected, unclickable tab, the action button becomes the
 * clickable one, and the background takes the wave colour. The action is reported afterwards.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class SwitchToScanModeClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity abc;

    public SwitchToScanModeClickListener(QlinkRecvDefaultActivity activity) {
        this.abc = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkRecvDefaultActivity.setScanning(this.abc, false);
        QlinkRecvDefaultActivity.getQrLayout(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getSendLayout(this.abc).setVisibility(View.VISIBLE);
        // As in ScanQrCodeClickListener, the highlighted tab is the unclickable one, so a second
        // tap on the current tab does nothing.
        QlinkRecvDefaultActivity.getSwitchButton(this.abc).setClickable(false);
        QlinkRecvDefaultActivity.getContentLayout(this.abc).setVisibility(View.VISIBLE);
        QlinkRecvDefaultActivity.getSendMoreLayout(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getSwitchButton(this.abc).setBackgroundResource(R.drawable.qlink_tab_selected_bg);
        QlinkRecvDefaultActivity.getHintLayout(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getActionButton(this.abc).setClickable(true);
        QlinkRecvDefaultActivity.getStateText(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getRetryLayout(this.abc).setVisibility(View.VISIBLE);
        QlinkRecvDefaultActivity.getActionButton(this.abc).setBackgroundResource(R.drawable.qlink_tab_bg);
        QlinkRecvDefaultActivity.getRootLayout(this.abc).setBackgroundColor(this.abc.getResources().getColor(R.color.qlink_wave_bg));
        // Counts one occurrence of this tab action under its own fixed report key, distinct from
        // the scan tab's key.
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CC9", 1);
    }
}
