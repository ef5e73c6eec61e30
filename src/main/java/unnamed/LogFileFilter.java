package unnamed;

import android.text.format.Time;

import com.tencent.mobileqq.debug.LogToolsHandler;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the log files to analyse: files whose name carries the hour they were written
 * (year.month.day.hour) within the hours asked for, both ends included.
 */
public class LogFileFilter implements FileFilter
{
	final LogToolsHandler handler;

	public LogFileFilter(LogToolsHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public boolean accept(File file)
	{
		if (!file.isFile()) {
			return false;
		}
		Time fileTime = LogToolsHandler.parseLogTime(handler, file.getName());
		Time start = LogToolsHandler.getStartTime();
		Time end = LogToolsHandler.getEndTime();
		if (fileTime == null || start == null || end == null) {
			return false;
		}
		return !fileTime.before(start) && !fileTime.after(end);
	}
}
