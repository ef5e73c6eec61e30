/*
 * Opens the scanner activity with a "from" extra of "qlink" and applies the switch animations.
 * Unlike the other tasks, it does not finish the calling activity.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;

import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.qlink.activity.QlinkDefaultActivity;

public class ScannerRunnable implements Runnable {
    final QlinkDefaultActivity activity;

    public ScannerRunnable(QlinkDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Intent intent = new Intent(activity
                .getApplicationContext(), ScannerActivity.class);
        // Tags the launch so the scanner can tell the request came from qlink.
        intent.putExtra("from", "qlink");

        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
    }
}
