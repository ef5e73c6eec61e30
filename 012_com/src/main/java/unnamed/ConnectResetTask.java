/*
 * Runnable that releases the connect activity's camera through ConnectActivity.callReleaseCamera.
 * The release runs wherever the task is posted instead of inside the caller.
 */
package unnamed;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ConnectResetTask implements Runnable {
    final ConnectActivity activity;

    public ConnectResetTask(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGD39RuurEVu3c6pN8d0xg6p4AJxLKtJZWpZjSMm9cGtJFa/H+7ZVpSoHSBk4b2MpOA060/jHZeg9RgSH+9WKwggZHCZIjz8EX");
        ConnectActivity.callReleaseCamera(activity);
    }
}
