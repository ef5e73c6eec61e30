package unnamed;

import android.app.AlertDialog;

import com.tencent.mobileqq.activity.DebugActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;

/**
 * Builds the memory report that DebugItemClickListener posts for row 0. It shows heap in use
 * (total memory minus free memory), the external bytes reported by DebugActivity, AppRuntime's
 * info text and the activity list. The report appears in a dialog built from the activity's shared
 * builder and dialog fields, and is also logged at color level.
 */
class MemoryInfoRunnable implements Runnable {
    final DebugItemClickListener owner;

    MemoryInfoRunnable(DebugItemClickListener paramDebugItemClickListener) {
        this.owner = paramDebugItemClickListener;
    }

    public void run() {
        try {
            if (!owner.activity.isFinishing()) {
                // Integer division truncates to whole megabytes. For example, 52428800 bytes read
                // as 50, while 1048575 reads as 0.
                String str = "内存占用："
                        + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L / 1024L
                        + "MB\n外部：" + DebugActivity.getRuntimeExternalBytesAllocated() / 1024L / 1024L
                        + "MB\n\n" + AppRuntime.showInfo() + "\n" + BaseActivity.getActivitys();
                if (owner.activity.dialogBuilder == null) {
                    owner.activity.dialogBuilder = new AlertDialog.Builder(owner.activity);
                }
                // The dialog already open is dismissed before the field is replaced, so one report
                // shows at a time.
                if (owner.activity.dialog != null) {
                    owner.activity.dialog.dismiss();
                }
                owner.activity.dialog = owner.activity.dialogBuilder.setTitle("内存中的图片").setMessage(str).create();
                owner.activity.dialog.show();
                if (QLog.isColorLevel()) {
                    QLog.i("gc", 2, str);
                }
            }
        } catch (Exception localException) {
            // Any exception is printed and the report is skipped.
            localException.printStackTrace();
        }
    }
}
