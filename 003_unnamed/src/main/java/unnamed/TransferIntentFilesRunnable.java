/*
 * Runnable that, when run, starts the send activity with the file paths from the captured intent,
 * result code 13 and autoSend false.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkTransferActivity;

public class TransferIntentFilesRunnable implements Runnable {
    final QlinkTransferActivity activity;
    final Intent intent;

    public TransferIntentFilesRunnable(QlinkTransferActivity tranfer, Intent intent) {
        this.activity = tranfer;
        this.intent = intent;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5bZlqNTIuj3caZrVlyelJIR+L3+81ndFL09a4fgIQnEaw5Vnk0/rYkOT1trOFbMm9HHSjQq6Fsc30dm6hWt7hjg==");
        // The string_filepaths extra is read at run time, not at construction; if the extra is
        // missing, null is passed on.
        QlinkTransferActivity.invokeStartSendActivity(this.activity, this.intent.getStringArrayListExtra("string_filepaths"), 13, false);
    }
}
