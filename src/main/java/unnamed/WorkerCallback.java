package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.scanfu.ScanFuConfig;
import com.tencent.mobileqq.scanfu.ScanFuManager;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.qphone.base.util.QLog;

/**
 * ScanFuManager's worker: message 0 starts the activity once every resource is in place. It
 * schedules, from the config's times, the opening and closing of the entrance, of each stage's
 * splash light and of each stage's pendant (those the config turns on and that were not shown yet).
 */
public class WorkerCallback implements Handler.Callback
{
  private final ScanFuManager manager;

  public WorkerCallback(ScanFuManager manager)
  {
    this.manager = manager;
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    if (msg.what != 0)
      return false;
    ScanFuConfig config = ScanFuManager.accessConfig(this.manager);
    if (config == null || !ScanFuManager.accessIsResAllExist(this.manager))
    {
      QLog.i("ScanFu_ScanFuManager", 1, "start. config = " + config + ", all res = " + ScanFuManager.accessIsResAllExist(this.manager));
      return true;
    }
    long now = 1000L * MessageCache.getServerTime();
    if (now > config.enterEndTime)
    {
      ScanFuManager.accessStopAll(this.manager);
      return true;
    }
    ScanFuManager.accessSetStarted(this.manager, true);
    long formalBegin = config.formalActivityBeginTime + config.queryRedPackRemainDelayTime;
    ScanFuManager.accessSendOpenEnterUIMsg(this.manager, now, delay(now, config.enterStartTime));
    ScanFuManager.accessSendCloseEnterUIMsg(this.manager, now, delay(now, config.enterEndTime));
    if (config.preheatActivity != null && now < formalBegin)
    {
      if (config.preheatActivity.splashLight == 1 && !this.manager.checkHasShowedPreheatSplashLight())
      {
        ScanFuManager.accessSendOpenPreheatSplashLightUIMsg(this.manager, now, delay(now, config.enterStartTime));
        ScanFuManager.accessSendClosePreheatSplashLightUIMsg(this.manager, now, delay(now, formalBegin));
      }
      if (config.preheatActivity.pendant == 1 && !this.manager.checkHasShowedPreheatPendant())
      {
        ScanFuManager.accessSendOpenPreheatPendantUIMsg(this.manager, now, delay(now, config.enterStartTime));
        ScanFuManager.accessSendClosePreheatPendantUIMsg(this.manager, now, delay(now, formalBegin));
      }
    }
    if (config.formalActivity != null)
    {
      if (config.formalActivity.splashLight == 1 && !this.manager.checkHasShowedFormalSplashLight())
      {
        ScanFuManager.accessSendOpenFormalSplashLightUIMsg(this.manager, now, delay(now, formalBegin));
        ScanFuManager.accessSendCloseFormalSplashLightUIMsg(this.manager, now, delay(now, config.enterEndTime));
      }
      if (config.formalActivity.pendant == 1 && !this.manager.checkHasShowedFormalPendant())
      {
        ScanFuManager.accessSendOpenFormalPendantUIMsg(this.manager, now, delay(now, formalBegin));
        ScanFuManager.accessSendCloseFormalPendantUIMsg(this.manager, now, delay(now, config.enterEndTime));
      }
    }
    return true;
  }

  private static long delay(long now, long time)
  {
    return Math.max(0L, time - now);
  }
}
