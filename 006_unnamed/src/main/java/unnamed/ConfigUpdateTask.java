/*
 * Runnable that calls refresh(false) on the QZoneConfigService singleton, except when it finds the
 * static mFirst flag set.
 */
package unnamed;

import com.syteria.business.service.QZoneConfigService;
import com.syteria.component.util.QZLog;

public class ConfigUpdateTask
  implements Runnable
{
  private ConfigUpdateTask()
  {
  }

  /**
   * The ConfigApplyTask argument is ignored; this constructor only delegates to the private one.
   */
  public ConfigUpdateTask(ConfigApplyTask task)
  {
    this();
  }

  @Override
  public void run()
  {
    QZLog.d("QZoneConfigService", "update config");
    // the first scheduled run only clears the flag
    if (QZoneConfigService.mFirst)
      QZoneConfigService.mFirst = false;
    else
      QZoneConfigService.getInstance().refresh(false);
  }
}
