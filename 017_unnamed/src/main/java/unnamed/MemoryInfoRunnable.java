/*
 * Runs one second after position 0 is tapped in the debug list. It shows a memory report in a
 * dialog and logs the same text. It reuses the activity's builder and dismisses any earlier dialog
 * before showing the new one.
 */
package unnamed;

import android.app.AlertDialog;

import com.tencent.mobileqq.activity.DebugActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;

class MemoryInfoRunnable
  implements Runnable
{
  final DebugItemClickListener listener;

  MemoryInfoRunnable(DebugItemClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run()
  {
    try
    {
      if (!this.listener.activity.isFinishing())
      {
        // Used heap is total minus free memory, in whole MB by integer division. For example,
        // 10485759 bytes yields 9 because fractions are dropped.
        String str = "内存占用：" + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024L / 1024L + "MB\n" + "外部：" + DebugActivity.getRuntimeExternalBytesAllocated() / 1024L / 1024L + "MB\n" + "\n" + AppRuntime.showInfo() + "\n" + BaseActivity.getActivitys();
        if (this.listener.activity.dialogBuilder == null)
          this.listener.activity.dialogBuilder = new AlertDialog.Builder(this.listener.activity);
        if (this.listener.activity.dialog != null)
          this.listener.activity.dialog.dismiss();
        this.listener.activity.dialog = this.listener.activity.dialogBuilder.setTitle("内存中的图片").setMessage(str).create();
        this.listener.activity.dialog.show();
        QLog.i("gc",str);
      }
    }
    catch (Exception localException)
    {
      // Failures while building or showing the dialog are printed rather than thrown out of the
      // handler callback.
      localException.printStackTrace();
    }
  }
}
