package unnamed;

import com.syteria.app.QZoneAppInterface;

public class AppInterfaceRunnable implements Runnable
{
	final QZoneAppInterface appInterface;
	
	
	public AppInterfaceRunnable(QZoneAppInterface appInterface)
	{
		this.appInterface = appInterface;
	}
	
	@Override
	public void run()
	{
		// Wraps the deferred task so it can be posted and run later.
		this.appInterface.runDeferredTask();
	}
}
