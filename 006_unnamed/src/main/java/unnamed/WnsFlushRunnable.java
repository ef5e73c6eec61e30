/*
 * Wraps a call to flush on the WnsCollector singleton in a Runnable, so the flush runs on
 * whichever thread executes it.
 */
package unnamed;

import com.syteria.app.QZoneAppInterface;
import com.syteria.module.access.statistic.WnsCollector;

public class WnsFlushRunnable implements Runnable
{
	final QZoneAppInterface appInterface;

	public WnsFlushRunnable(QZoneAppInterface appInterface)
	{
		this.appInterface = appInterface;
	}

	@Override
	public void run()
	{
		WnsCollector.Instance().flush();
	}
}
