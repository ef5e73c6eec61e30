/*
 * Two logging entry points: one discards its arguments, the other forwards them to QLog.d.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

public class LogHelper
{
	public static void logNothing(String name, String logText)
	{
	}
	
	public static void logDebug(String name, String logText)
	{
		QLog.d(name, 1, logText);
	}
}
