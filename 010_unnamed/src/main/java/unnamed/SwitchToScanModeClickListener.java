/*
 * Reverses ScanQrCodeClickListener. It clears the scanning flag, closes the camera, hides the
 * scanner and the camera hint, shows the content layout again, and restores tab clickability and
 * hints, then reports one action count.
 */
package unnamed;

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
        // Back to the nearby search: the camera closes and the list shows again.
        QlinkRecvDefaultActivity.setScanning(this.abc, false);
        // The camera is closed before the scanner view is hidden, so it isn't left open behind a
        // view that is gone.
        QlinkRecvDefaultActivity.getScannerView(this.abc).closeCamera();
        QlinkRecvDefaultActivity.getScannerView(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getCameraHintLayout(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getContentLayout(this.abc).setVisibility(View.VISIBLE);
        // After either tab listener runs, one tab is clickable and the other is not, and the hints
        // follow the same split.
        QlinkRecvDefaultActivity.getScanTabLayout(this.abc).setClickable(false);
        QlinkRecvDefaultActivity.getScanTabHint(this.abc).setVisibility(View.GONE);
        QlinkRecvDefaultActivity.getQrTabLayout(this.abc).setClickable(true);
        QlinkRecvDefaultActivity.getQrTabHint(this.abc).setVisibility(View.VISIBLE);
        QlinkProxyForQQ.getInstance().reportActionCount("0X8005CC9", 1);
    }
}
