/*
 * Runnable that looks up a session by id through the callback's handler and starts it with no
 * NFCInfo or FTNInfo and a final argument of true.
 */
package unnamed;

import com.tencent.litetransfersdk.LiteTransferListenerCallback;
import com.tencent.litetransfersdk.Session;

public class StartSessionByIdTask implements Runnable
{
	final LiteTransferListenerCallback callback;
	final long sessionId;

	public StartSessionByIdTask(final LiteTransferListenerCallback local, final long sessionId)
	{
		callback = local;
		this.sessionId = sessionId;
	}

	@Override
	public void run()
	{
		final Session session = callback.mHandler.getSession(sessionId);
		callback._startSession(session, null, null, true);
	}
}
