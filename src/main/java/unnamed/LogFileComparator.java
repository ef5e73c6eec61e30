package unnamed;

import android.text.format.Time;

import com.tencent.mobileqq.debug.LogToolsHandler;

import java.io.File;
import java.util.Comparator;

/**
 * Orders log files from the oldest hour to the newest, by the hour in their names; files of the
 * same hour by name.
 */
public class LogFileComparator implements Comparator<File>
{
	final LogToolsHandler handler;

	public LogFileComparator(LogToolsHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public int compare(File a, File b)
	{
		Time ta = LogToolsHandler.parseLogTime(handler, a.getName());
		Time tb = LogToolsHandler.parseLogTime(handler, b.getName());
		if (ta != null && tb != null) {
			long ma = ta.toMillis(false);
			long mb = tb.toMillis(false);
			if (ma != mb) {
				return ma < mb ? -1 : 1;
			}
		}
		return a.getName().compareTo(b.getName());
	}
}
