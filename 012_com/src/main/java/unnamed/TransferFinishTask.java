/*
 * Runnable that, when the adapter's activity is a TransferActivity, adds up the total size of all
 * transfer items. It reports a successful finish event with the elapsed time and the size in
 * megabytes, then closes the activity with result 1.
 */
package unnamed;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.huanji.adapter.TransferAdapter;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SwitchItem;

/**
 * Runs only when the adapter's activity is a TransferActivity.
 */
public class TransferFinishTask implements Runnable {
    final TransferAdapter adapter;
    
    public TransferFinishTask(TransferAdapter adapter) {
        this.adapter = adapter;
    }
    
    public void run() {
        if (TransferAdapter.getActivity(adapter) instanceof TransferActivity) {
            long totalSize = 0;
            if (TransferAdapter.getItems(adapter) != null && TransferAdapter.getItems(adapter) != null) {
                for (SwitchItem item : TransferAdapter.getItems(adapter)) {
                    totalSize += item.totalSize;
                }
            }
            
            // Time since the adapter was created, minus 500 ms. For example, created at 1,000 and
            // run at 11,500 gives 10,000.
            long duration = System.currentTimeMillis() - TransferAdapter.getCreationTime(adapter) - 500L;
            // Integer division converts bytes to whole megabytes, so 5,500,000 bytes become 5.
            BeaconReport.report("NewPhone_SwitchPhoneFinish", true, duration, new String[]{"ok", String.valueOf(totalSize / 1024L / 1024L)});
            ((TransferActivity)TransferAdapter.getActivity(adapter)).finishWithResult(1);
        }
    }
}
