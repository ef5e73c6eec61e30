/*
 * Plugin-side service that hands out one TroopHomeworkService binder, built on first bind from the
 * app interface captured in onCreate. onCreate registers a homework observer when the app is a
 * TroopHomeworkAppInterface; onDestroy removes that observer and stops the binder's worker looper.
 */
package com.tencent.mobileqq.troop.homework.plugin.ipc;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.mobileqq.pluginsdk.PluginService;
import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;
import com.tencent.mobileqq.troop.homework.plugin.protocol.TroopHomeworkObserver;

import unnamed.RemoteServiceObserver;

public class TroopHomeworkRemoteService extends PluginService
{
  public TroopHomeworkAppInterface appInterface;
  private TroopHomeworkService homeworkService;
  /**
   * Built with this service so it can reach the binder through getHomeworkService.
   */
  private final TroopHomeworkObserver homeworkObserver = new RemoteServiceObserver(this);

  // Accessor used by the observer in the unnamed package.
  public static TroopHomeworkService getHomeworkService(TroopHomeworkRemoteService service)
  {
    return service.homeworkService;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    if ((this.app instanceof TroopHomeworkAppInterface))
    {
      this.appInterface = ((TroopHomeworkAppInterface)this.app);
      this.appInterface.addObserver(this.homeworkObserver);
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.appInterface != null)
      this.appInterface.removeObserver(this.homeworkObserver);
    if (this.homeworkService != null)
      this.homeworkService.quitWorkerLooper();
  }

  public IBinder onBind(Intent intent)
  {
    // Reused across binds; if onCreate found no TroopHomeworkAppInterface, the binder is built
    // with a null app.
    if (this.homeworkService == null)
      this.homeworkService = new TroopHomeworkService(this.appInterface);
    return this.homeworkService;
  }

  public boolean onUnbind(Intent intent)
  {
    // Returning true asks the system to call onRebind when a client binds again.
    return true;
  }
}
