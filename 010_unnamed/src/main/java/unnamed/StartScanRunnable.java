/*
 * Starts QR scanning on the receive screen, and does anything only while the activity is resumed.
 * A busy preview just hides the QR layout. A camera busy elsewhere shows a wait hint over the wave
 * background and hides the layout. Otherwise it marks the scan as started, passes the activity's
 * view-finder rectangle to the scan view and starts the scan.
 */
package unnamed;

import android.view.View;
import com.tencent.mobileqq.R;
import android.graphics.Rect;

import com.tencent.av.camera.QavCameraUsage;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class StartScanRunnable implements Runnable {
    final QlinkRecvDefaultActivity activity;

    public StartScanRunnable(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (QlinkRecvDefaultActivity.isResumed(this.activity)) {
            if (QlinkRecvDefaultActivity.isPreviewBusy(this.activity)) {
                QlinkRecvDefaultActivity.getQrLayout(this.activity).setVisibility(View.GONE);
            } else if (QavCameraUsage.isCameraBusy(BaseApplicationImpl.getContext())) {
                if (!QlinkRecvDefaultActivity.isPreviewBusy(this.activity)) {
                    QlinkRecvDefaultActivity.getRootLayout(this.activity).setBackgroundColor(this.activity.getResources().getColor(R.color.qlink_wave_bg));
                }
                QlinkRecvDefaultActivity.getHintText(this.activity).setText("摄像头被占用，请稍候");
                QlinkRecvDefaultActivity.getQrLayout(this.activity).setVisibility(View.GONE);
            } else {
                // The started flag is set before startScan is called.
                QlinkRecvDefaultActivity.setScanStarted(this.activity, true);
                Rect rect = this.activity.getViewFinderRect();
                // The rectangle's edges are passed in left, top, right, bottom order.
                QlinkRecvDefaultActivity.getScanView(this.activity).setViewFinder(rect.left, rect.top, rect.right, rect.bottom);
                QlinkRecvDefaultActivity.getScanView(this.activity).startScan();
            }
        }
    }
}
