package unnamed;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.webprocess.WebProcessManager;
import mqq.app.AppRuntime;

/**
 * Posted once per process by QQSportRedPacketActivity.startPreload for activity type 2: asks the
 * web process manager (manager 12), when the runtime has one, to start the web process early, as
 * the screen's own message 2 does.
 */
public class PreloadWebTask implements Runnable
{
	private final int type;

	public PreloadWebTask(int type)
	{
		this.type = type;
	}

	@Override
	public void run()
	{
		AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
		if (!(runtime instanceof QQAppInterface)) {
			return;
		}
		Object manager = ((QQAppInterface) runtime).getManager(12);
		if (manager instanceof WebProcessManager) {
			((WebProcessManager) manager).preloadWebProcess();
		}
	}
}
