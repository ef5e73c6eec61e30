/*
 * Loads plug details on whatever thread runs it, then hands refreshPlugViews to the UI thread
 * through PlugDetailUiUpdater.
 */
package unnamed;

import com.tencent.mobileqq.activity.PlugDetailActivity;

public class PlugDetailRefreshTask
  implements Runnable
{
  final PlugDetailActivity activity;
  
  public PlugDetailRefreshTask(PlugDetailActivity paramPlugDetailActivity)
  {
    this.activity = paramPlugDetailActivity;
  }
  
  public void run()
  {
    this.activity.loadPlugDetail();
    this.activity.runOnUiThread(new PlugDetailUiUpdater(this));
  }
}
