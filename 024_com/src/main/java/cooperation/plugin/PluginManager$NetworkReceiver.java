/*
 * Listens for connectivity-change broadcasts on the application context. When the network type
 * reads 0, it posts message 66304 to the manager's handler, where resumeDownloads cancels the
 * downloads that were started on network type 1. register and unregister track a flag, so repeated
 * calls do nothing extra.
 */
package cooperation.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.NetworkUtil;

public class PluginManager$NetworkReceiver
  extends BroadcastReceiver
{
  private static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
  private Context context = BaseApplicationImpl.getApplication();
  final PluginManager manager;
  private boolean registered;
  
  public PluginManager$NetworkReceiver(PluginManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public void onReceive(Context ctx, Intent intent)
  {
    if ((!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) || (NetworkUtil.getNetworkType(this.context) != 0)) {
      return;
    }
    PluginManager.getHandler(this.manager).sendEmptyMessage(66304);
  }
  
  public void register()
  {
    if (this.registered) {
      return;
    }
    try
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      this.context.registerReceiver(this, filter);
      // The flag is set only after registerReceiver returns, so a failed registration leaves it
      // false and a later call tries again.
      this.registered = true;
      return;
    }
    catch (Exception ignored) {}
  }
  
  public void unregister()
  {
    if (this.registered)
    {
      try
      {
        this.context.unregisterReceiver(this);
      }
      catch (Exception ignored) {}
      // The flag is cleared even when unregisterReceiver throws, so the next register call
      // registers again.
      this.registered = false;
    }
  }
}
