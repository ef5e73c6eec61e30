/*
 * Runs as a timer job that lets the screen turn off again. It logs, clears the keep-screen-on flag
 * on the activity's window, then sets the activity's reference to this timer to null.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.util.QlinkAppUtil;

public class ReleaseScreenOnTimerTask implements Runnable
{
  final QlinkSendDefaultActivity activity;

  public ReleaseScreenOnTimerTask(QlinkSendDefaultActivity paramQlinkSendDefaultActivity)
  {
    this.activity = paramQlinkSendDefaultActivity;
  }
  
  @Override
  public void run()
  {
    QlinkAppUtil.Log.info(QlinkSendDefaultActivity.getLogTag(), QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: ReleaseScreenOn Timer running...");
    // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    this.activity.getWindow().clearFlags(128);
    QlinkSendDefaultActivity.setKeepScreenTimer(this.activity, null);
  }
}
