/*
 * Decides how to bring up the scanner preview, and does nothing unless the activity reports itself
 * active. If the camera is already open it hides the loading view. If the camera is in use
 * elsewhere it shows a tip and sets a background colour. Otherwise it marks the camera as open,
 * sets the scanner's view finder from computeScanRect and starts scanning.
 */
package unnamed;

import android.graphics.Rect;

import com.tencent.av.camera.QavCameraUsage;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

public class RecvViewFinderRunnable implements Runnable {
    final QlinkRecvDefaultActivity activity;

    public RecvViewFinderRunnable(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgamdY2twutDkYu5n6BDdDzS6HiJFjJfH+0uwhqtYI6VRw==");
        if (QlinkRecvDefaultActivity.isActive(this.activity)) {
            // The camera is already open, so only the loading spinner needs hiding.
            if (QlinkRecvDefaultActivity.isCameraOpened(this.activity)) {
                QlinkRecvDefaultActivity.getLoadingView(this.activity).setVisibility(8);
            } else if (QavCameraUsage.isCameraInUse(BaseApplicationImpl.getContext())) {
                if (!QlinkRecvDefaultActivity.isCameraOpened(this.activity)) {
                    QlinkRecvDefaultActivity.getPreviewContainer(this.activity).setBackgroundColor(this.activity.getResources().getColor(2131493232));
                }
                QlinkRecvDefaultActivity.getCameraTipView(this.activity).setText("\u6444\u50cf\u5934\u88ab\u5360\u7528\uff0c\u8bf7\u7a0d\u5019");
                QlinkRecvDefaultActivity.getLoadingView(this.activity).setVisibility(8);
            } else {
                // The flag is set before scanning starts, so a later run of this runnable takes
                // the first branch instead of starting the scanner again.
                QlinkRecvDefaultActivity.setCameraOpened(this.activity, true);
                Rect viewFinder = this.activity.computeScanRect();
                // The four edges of the computed rect become the scanner's view finder bounds, in
                // left, top, right, bottom order.
                QlinkRecvDefaultActivity.getScannerView(this.activity).setViewFinder(viewFinder.left, viewFinder.top, viewFinder.right, viewFinder.bottom);
                QlinkRecvDefaultActivity.getScannerView(this.activity).startScan();
            }
        }
    }
}
