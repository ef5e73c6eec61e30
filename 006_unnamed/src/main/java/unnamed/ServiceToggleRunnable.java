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
		// The stored config is loaded and published before the server is asked for a newer one.
		service.configService.init();
		service.configService.requestConfig();
  }
}
