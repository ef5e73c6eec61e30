/*
 * Runs doodle work on the thread whose looper it was created on, dispatching by message code. Code
 * 0 refreshes the activity, 6 saves the image after storage checks, and 2 drives a self-repeating
 * cursor refresh. Any other code is ignored.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleHandler extends Handler {
    final DoodleActivity activity;

    public DoodleHandler(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 0:
                activity.refresh();
                return;
            case 6:
                // Saving needs mounted external storage with more than one free block; otherwise a
                // toast reports full storage or a missing card, and nothing is saved.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    if (new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath()).getAvailableBlocks() > 1) {
                        activity.saveImage();
                        return;
                    }
                    Toast.makeText(activity.getApplication(), R.string.doodle_storage_full, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity.getApplication(), R.string.doodle_no_sdcard, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                {
                    // repeats every 600 ms
                    activity.textLayer.refreshCursor();
                    // Reposting the same code keeps the cycle going for as long as each message 2
                    // is handled.
                    sendEmptyMessageDelayed(2, 600L);
                }
                break;
        }
    }
}
