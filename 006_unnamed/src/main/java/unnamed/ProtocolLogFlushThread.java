/*
 * Thread whose only work, once started, is to call flushLog on its ProtocolLog.
 */
package unnamed;

import com.syteria.util.ProtocolLog;

public class ProtocolLogFlushThread
	extends Thread
{
	final ProtocolLog protocolLog;
	
	public ProtocolLogFlushThread(ProtocolLog paramProtocolLog)
	{
		this.protocolLog = paramProtocolLog;
	}
	
	@Override
	public void run()
	{
		this.protocolLog.flushLog();
	}
}
