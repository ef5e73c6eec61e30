/*
 * Reads the file path list from the intent's "string_filepaths" extra and opens the send page with
 * it, source value 13 and the keep flag false. A missing extra gives a null list.
 */
package unnamed;

import android.content.Intent;

import com.tencent.qlink.activity.QlinkTransferActivity;

import java.util.ArrayList;

/** 根据分享意图打开发送文件页面*/
public class ShareIntentTask implements Runnable {
    final QlinkTransferActivity activity;
    final Intent intent;

    public ShareIntentTask(QlinkTransferActivity _this, Intent _intent) {
        activity = _this;
        intent = _intent;
    }

    @Override
    public void run() {
        ArrayList<String> files = intent.getStringArrayListExtra("string_filepaths");
        QlinkTransferActivity.openSendPage(activity, files, 13, false);
    }
}
