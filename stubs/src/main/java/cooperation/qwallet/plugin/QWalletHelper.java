package cooperation.qwallet.plugin;

import com.tencent.common.app.AppInterface;
import com.tencent.qphone.base.util.QLog;

/**
 * Stand-in for the wallet (payment) plug-in's helper, which is not rebuilt. Preloading the plug-in
 * has nothing to load here, so it is only logged.
 */
public class QWalletHelper
{
	public static void preloadQWallet(AppInterface app, int type, String from)
	{
		QLog.d("QWalletHelper", 1, new Object[] { "preloadQWallet (no wallet plug-in) type=", type, " from=", from });
	}
}
