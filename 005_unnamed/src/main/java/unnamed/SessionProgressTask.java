/*
 * Runnable that copies a session id and the bytes done and total when it is built. When run, it
 * passes those same values to _onSessionProgress, so later changes by the caller cannot alter the
 * report.
 */
package unnamed;

import com.tencent.litetransfersdk.LiteTransferListenerCallback;

public class SessionProgressTask implements Runnable
{
	final LiteTransferListenerCallback callback;
	final long sessionId;
	final long bytesDone;
	final long bytesTotal;

	public SessionProgressTask(final LiteTransferListenerCallback local, final long sessionId, final long bytesDone, final long bytesTotal)
	{
		callback = local;
		this.sessionId = sessionId;
		this.bytesDone = bytesDone;
		this.bytesTotal = bytesTotal;
	}

	@Override
	public void run()
	{
		callback._onSessionProgress(sessionId, bytesDone, bytesTotal);
	}
}
