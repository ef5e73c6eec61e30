package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.ipc.ScanFuModuleObserver;

/**
 * The scan screen's link to the main process's answers. A grab's answer is kept and shown
 * (message 311; the limit, sent as text under "scanfu_result_binggo_limit0", is read as a number).
 * A count of the red packets left updates the formal view (304; 320 when none are left), and the
 * next count is asked for after the interval the server gives.
 */
public class ModuleObserverImpl extends ScanFuModuleObserver
{
  private final ScanFuActivity activity;

  public ModuleObserverImpl(ScanFuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void logHongbaoResult(Bundle res)
  {
    super.logHongbaoResult(res);
    if (res == null || this.activity.isFinishing())
      return;
    Bundle result = new Bundle(res);
    result.putInt("scanfu_result_binggo_limit", parseInt(res.getString("scanfu_result_binggo_limit0"), 0));
    ScanFuActivity.accessSetShowFollow(this.activity, res.getBoolean("key_req_follow", true));
    this.activity.isGrabbing = false;
    this.activity.pendingResultBundle = result;
    this.activity.handler.sendEmptyMessage(311);
  }

  @Override
  public void logRemainResult(Bundle res)
  {
    super.logRemainResult(res);
    if (res == null || this.activity.isFinishing())
      return;
    if (res.getInt("scanfu_result_code", -1) == 0)
    {
      long remain = parseLong(res.getString("scanfu_result_value0"), -1L);
      if (remain >= 0L)
      {
        ScanFuActivity.accessSetRemainCount(this.activity, remain);
        this.activity.handler.sendEmptyMessage(remain == 0L ? 320 : 304);
      }
    }
    long interval = res.getLong("scanfu_result_interval", -1L);
    if (interval > 0L && ScanFuActivity.accessTimeoutEnabled(this.activity))
    {
      this.activity.handler.removeMessages(305);
      this.activity.handler.sendEmptyMessageDelayed(305, interval * 1000L);
    }
  }

  private static int parseInt(String text, int fallback)
  {
    try
    {
      return text == null ? fallback : Integer.parseInt(text.trim());
    }
    catch (NumberFormatException e)
    {
      return fallback;
    }
  }

  private static long parseLong(String text, long fallback)
  {
    try
    {
      return text == null ? fallback : Long.parseLong(text.trim());
    }
    catch (NumberFormatException e)
    {
      return fallback;
    }
  }
}
