package unnamed;

import com.syteria.business.QZoneBusinessService;

public class ServiceToggleRunnable implements Runnable
{
	final QZoneBusinessService service;
	
	public ServiceToggleRunnable(QZoneBusinessService service)
	{
		this.service = service;
	}
	
	@Override
  public void run()
  {
		// The service is enabled before its pending flag is cleared.
		service.configService.setEnabled(true);
		service.configService.setPending(false);
  }
}
