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
		// The app interface's deferred start step: it makes this application BaseApplication's context.
		this.appInterface.setAppContext();
	}
}
