/*
 * Runnable that reports the event OldPhone_Expose_Connect through BeaconReport. Its single
 * parameter is the name of the current network type enum constant.
 */
package unnamed;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.net.NetworkUtil;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ConnectExposeTask implements Runnable {
    final ConnectActivity activity;

    public ConnectExposeTask(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGnj1LHH95imjuwBJNpoT1ojD8dEuVsJsFbOeY8U6bpHMrqh/+ML9w4HE8kTzOtRhZ0vQKZTNp9No=");
        // name() gives the constant's declared name, not a localized label.
        BeaconReport.report("OldPhone_Expose_Connect", true,
                new String[]{NetworkUtil.getNetworkType().name()});
    }
}
