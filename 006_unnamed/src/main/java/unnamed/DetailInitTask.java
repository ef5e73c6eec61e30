/*
 * Runnable that calls trimCache on the given QZoneDetailService, on whichever thread runs it.
 */
package unnamed;

import com.syteria.business.service.QZoneDetailService;

public class DetailInitTask
  implements Runnable
{
  final QZoneDetailService service;

  public DetailInitTask(QZoneDetailService service)
  {
    this.service = service;
  }

  @Override
  public void run()
  {
    this.service.trimCache();
  }
}
