/*
 * On click, puts the receive screen into QR-scan mode. It sets the scanning flag, hides the send,
 * content and retry areas, and shows the send-more, hint and state areas. It also swaps which tab
 * button is clickable and highlighted, sets a black background and a scan hint, and reports the
 * action. The listener in SwitchToScanModeClickListener.java sets each of these views the opposite
 * way.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class ScanQrCodeClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity abc;

    public ScanQrCodeClickListener(QlinkRecvDefaultActivity activity) {
        this.abc = activity;
    }

    @Override
    public void onClick(View v) {
        QlinkRecvDefaultActivity.setScanning(this.abc, true);
        QlinkRecvDefaultActivity.getSendLayout(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getSwitchButton(this.abc).setClickable(true);
        QlinkRecvDefaultActivity.getContentLayout(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getSendMoreLayout(this.abc).setVisibility(View.VISIBLE);
        QlinkRecvDefaultActivity.getSwitchButton(this.abc).setBackgroundResource(R.drawable.qlink_tab_bg);
        QlinkRecvDefaultActivity.getHintLayout(this.abc).setVisibility(View.VISIBLE);
        // The two buttons act as tabs: the selected one is made unclickable, and the other one
        // stays clickable so the user can switch back.
        QlinkRecvDefaultActivity.getActionButton(this.abc).setClickable(false);
        QlinkRecvDefaultActivity.getStateText(this.abc).setVisibility(View.VISIBLE);
        QlinkRecvDefaultActivity.getRetryLayout(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getActionButton(this.abc).setBackgroundResource(R.drawable.qlink_tab_selected_bg);
        QlinkRecvDefaultActivity.getRootLayout(this.abc).setBackgroundColor(this.abc.getResources().getColor(android.R.color.black));
        QlinkRecvDefaultActivity.getHintText(this.abc).setText("请扫描对方发文件时生成的二维码");
        // The QR layout is shown and refreshRunnable posted only when the preview is not busy. The
        // runnable runs 200 ms later through the scan view's message queue.
        if (!QlinkRecvDefaultActivity.isPreviewBusy(this.abc)) {
            QlinkRecvDefaultActivity.getQrLayout(this.abc).setVisibility(View.VISIBLE);
            QlinkRecvDefaultActivity.getScanView(this.abc).postDelayed(this.abc.refreshRunnable, 200);
        }
        // Counts one occurrence of the scan-tab action under a fixed report key.
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CC8", 1);
    }
}
