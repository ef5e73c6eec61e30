/*
 * Runnable that tears down QR scanning. The camera is always released first, and the native Qbar
 * decoder is released only when the activity reports QR as enabled.
 */
package unnamed;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.utils.XLog;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qbar.QbarNativeImpl;

public class QbarReleaseTask implements Runnable {
    final ConnectActivity activity;

    public QbarReleaseTask(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGE3/eQwQ0BDWx1SyOp61RXtOTPpCYGBjipYuQTkqOZfn3zjCE075JFUTe9vRf0mJ7LsIarWCOlUc=");
        ConnectActivity.callReleaseCamera(this.activity);
        // With QR disabled, the camera is still released but QbarNativeImpl is left alone.
        if (ConnectActivity.isQrEnabled(this.activity)) {
            XLog.i("BussinessEngine-ConnectActivity", "QbarNativeImpl.release()....");
            QbarNativeImpl.release();
        }
    }
}
