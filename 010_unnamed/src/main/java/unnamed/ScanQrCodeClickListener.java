/*
 * Switches the receive screen from the nearby content to QR scanning. It sets the scanning flag,
 * hides the content layout, swaps which tab is clickable and hinted, shows the camera hint and the
 * scanner view, opens the camera and reports one action count. SwitchToScanModeClickListener
 * reverses these steps.
 */
package unnamed;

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
        // The QR tab: the list hides and the camera opens; a code read arrives in the activity.
        QlinkRecvDefaultActivity.setScanning(this.abc, true);
        QlinkRecvDefaultActivity.getContentLayout(this.abc).setVisibility(View.GONE);
        // The scan tab becomes clickable and the QR tab stops being clickable, so this listener's
        // own tab can't be tapped again while scanning is shown.
        QlinkRecvDefaultActivity.getScanTabLayout(this.abc).setClickable(true);
        QlinkRecvDefaultActivity.getScanTabHint(this.abc).setVisibility(View.VISIBLE);
        QlinkRecvDefaultActivity.getQrTabLayout(this.abc).setClickable(false);
        QlinkRecvDefaultActivity.getQrTabHint(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getCameraHintLayout(this.abc).setVisibility(View.VISIBLE);
        // The status text is replaced by a scan prompt, overwriting any Wi-Fi message
        // WifiStateUiRunnable may have set.
        QlinkRecvDefaultActivity.getNetStatus(this.abc).setText("请扫描对方发文件时生成的二维码");
        QlinkRecvDefaultActivity.getScannerView(this.abc).setVisibility(View.VISIBLE);
        QlinkRecvDefaultActivity.getScannerView(this.abc).openCamera();
        // The action code is passed to the proxy's counter as is, with a count of 1.
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CC8", 1);
    }
}
