/*
 * On a dialog click, closes the interrupt dialog, stops the observer's work, and opens the send
 * page with the stored file list, source value 12 and the stored keep flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkTransferActivity;

import java.util.ArrayList;

public class ResendFilesClickListener implements DialogInterface.OnClickListener {
    final QlinkTransferActivity activity;
    /**
     * A raw list, passed through unchanged to openSendPage.
     */
    final ArrayList files;
    final boolean keepFiles;

    public ResendFilesClickListener(QlinkTransferActivity _this, ArrayList fileList, boolean keep) {
        activity = _this;
        files = fileList;
        keepFiles = keep;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QlinkTransferActivity.dismissInterruptDialog(activity);
        QlinkTransferActivity.appOf(activity).getQlinkLoyalObs().stopWork();
        QlinkTransferActivity.openSendPage(activity, files, 12, keepFiles);
    }
}
