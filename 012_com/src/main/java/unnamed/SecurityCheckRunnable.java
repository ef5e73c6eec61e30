/*
 * Runnable that, when AppSecurityManager reports the app as not certified, asks the
 * ProtocolSecurityManager to retry its next held request with code -874; otherwise it does
 * nothing.
 */
package unnamed;

import com.tencent.huanji.protocol.scu.AppSecurityManager;
import com.tencent.huanji.protocol.scu.ProtocolSecurityManager;

public class SecurityCheckRunnable implements Runnable {

	final ProtocolSecurityManager manager;

	public SecurityCheckRunnable(ProtocolSecurityManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (!AppSecurityManager.getInstance().isCertified())
			manager.retryNextHeldRequest(-874);
	}
}
