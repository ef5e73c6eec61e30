/*
 * Passes the business service's uin, as a decimal string, to the StatisticCollector obtained for
 * the application context.
 */
package unnamed;

import com.syteria.business.QZoneBusinessService;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.qphone.base.util.BaseApplication;

public class StatisticReportRunnable implements Runnable
{
	final QZoneBusinessService service;
	
	public StatisticReportRunnable(QZoneBusinessService service)
	{
		this.service = service;
	}
	
	@Override
	public void run()
	{
		// Any exception from the collector is printed and swallowed, so run never throws to the
		// thread that runs it.
		try
        {
        	StatisticCollector.getInstance(BaseApplication.getContext()).setUin(String.valueOf(this.service.uin));
        }
        catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}
}
