/*
 * Refreshes the chat screen of the owner's activity. Unless the check is skipped, it first warns
 * when external storage is not mounted or nearly full. It then updates the list and input panel,
 * resets and focuses the input, scrolls to the bottom, and logs the path.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.qphone.base.util.QLog;

class SdCardCheckRunnable
    implements Runnable
{

    final DataLineUiObserver owner;
    final String path;
    final boolean skipStorageCheck;

    public void run()
    {
        // The refresh steps below always run; only the storage warnings depend on
        // skipStorageCheck.
        if(!skipStorageCheck)
            if(!Environment.getExternalStorageState().equals("mounted"))
            {
                LiteActivity.showSdcardUnmountedTip(owner.activity);
            } else
            {
                StatFs statfs = new StatFs(AppConstants.SDCARD_ROOT);
                // One or zero free blocks counts as full storage.
                if(statfs.getAvailableBlocks() <= 1)
                    LiteActivity.showSdcardFullTip(owner.activity);
            }
        LiteActivity.getListAdapter(owner.activity).notifyDataSetChanged();
        LiteActivity.getInputBar(owner.activity).getPanel().refresh();
        LiteActivity.resetInput(owner.activity);
        LiteActivity.getInputEdit(owner.activity).requestFocus();
        LiteActivity.scrollToBottom(owner.activity);
        QLog.d(LiteActivity.TAG, 2, (new StringBuilder()).append("sPath = ").append(path).toString());
    }

    SdCardCheckRunnable(DataLineUiObserver datalineuiobserver, boolean flag, String s)
    {
        owner = datalineuiobserver;
        skipStorageCheck = flag;
        path = s;
    }
}
