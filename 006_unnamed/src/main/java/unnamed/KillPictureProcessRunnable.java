/*
 * Ends the app's processes. It scans the running processes for the one named by the package name
 * plus ":picture" and kills it, then logs and kills the calling process itself.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Process;

import com.syteria.app.QZoneAppInterface;
import com.syteria.component.util.QZLog;

import java.util.List;

public class KillPictureProcessRunnable implements Runnable
{
	final QZoneAppInterface appInterface;
	
	
	public KillPictureProcessRunnable(QZoneAppInterface appInterface)
	{
		this.appInterface = appInterface;
	}
	
	@Override
	public void run()
	{
		ActivityManager mgr = (ActivityManager)QZoneAppInterface.appContext.getSystemService("activity");
		List<RunningAppProcessInfo> processes = mgr.getRunningAppProcesses();
		for (RunningAppProcessInfo process : processes)
		{
			// Only the first process with that name is killed; the break ends the scan.
			if (process.processName.equals(QZoneAppInterface.appContext.getPackageName() + ":picture"))
			{
				Process.killProcess(process.pid);
				break;
			}
		}
		QZLog.d(QZoneAppInterface.TAG, "To kill self...");
		// Killing its own process has to be the last step, because no code after it would run.
		Process.killProcess(Process.myPid());
	}
}
