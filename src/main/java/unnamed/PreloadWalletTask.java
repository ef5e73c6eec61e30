package unnamed;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.app.AppInterface;
import mqq.app.AppRuntime;

import cooperation.qwallet.plugin.QWalletHelper;

/**
 * Posted once per process by QQSportRedPacketActivity.startPreload for activity type 1: preloads the
 * wallet plug-in for the signed-in runtime, as the screen's own message 1 does.
 */
public class PreloadWalletTask implements Runnable
{
	private final int type;

	public PreloadWalletTask(int type)
	{
		this.type = type;
	}

	@Override
	public void run()
	{
		AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
		if (runtime instanceof AppInterface) {
			QWalletHelper.preloadQWallet((AppInterface) runtime, 0, "QQSportRedPacket");
		}
	}
}
