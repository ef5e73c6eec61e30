/*
 * Runnable that only calls checkForUpdate on the given QZoneCheckForUpdateService, on whichever
 * thread runs it.
 */
package unnamed;

import com.syteria.business.service.QZoneCheckForUpdateService;

public class AvatarCheckRunnable
  implements Runnable
{
  final QZoneCheckForUpdateService service;

  public AvatarCheckRunnable(QZoneCheckForUpdateService service)
  {
    this.service = service;
  }

  @Override
  public void run()
  {
    this.service.checkForUpdate();
  }
}
