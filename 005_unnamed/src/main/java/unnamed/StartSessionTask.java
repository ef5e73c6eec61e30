/*
 * Runnable that holds a session with its NFCInfo and FTNInfo. When run, it starts the session
 * through the callback with a final argument of false, while the lookup-by-id task passes true.
 */
package unnamed;

import com.tencent.litetransfersdk.FTNInfo;
import com.tencent.litetransfersdk.LiteTransferListenerCallback;
import com.tencent.litetransfersdk.NFCInfo;
import com.tencent.litetransfersdk.Session;

public class StartSessionTask implements Runnable
{
	final LiteTransferListenerCallback callback;
	final Session session;
	final NFCInfo nfcInfo;
	final FTNInfo ftnInfo;

	public StartSessionTask(final LiteTransferListenerCallback local, final Session session, final NFCInfo nfcInfo, final FTNInfo ftnInfo)
	{
		callback = local;
		this.session = session;
		this.nfcInfo = nfcInfo;
		this.ftnInfo = ftnInfo;
	}

	@Override
	public void run() 
	{
		callback._startSession(session, nfcInfo, ftnInfo, false);
	}
}
