/*
 * Runnable that stores a session id and result code and passes them to the callback's
 * _onSessionComplete when run, so the call can be posted as a task.
 */
package unnamed;

import com.tencent.litetransfersdk.LiteTransferListenerCallback;

public class SessionCompleteTask implements Runnable
{
	final LiteTransferListenerCallback callback;
	final long sessionId;
	final int result;

	public SessionCompleteTask(final LiteTransferListenerCallback local, final long sessionId, final int result)
	{	
		callback = local;
		this.sessionId = sessionId;
		this.result = result;
	}

	@Override
	public void run()
	{
		callback._onSessionComplete(sessionId, result);
	}
}
