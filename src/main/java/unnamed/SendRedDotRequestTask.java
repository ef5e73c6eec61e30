package unnamed;

import com.tencent.biz.pubaccount.readinjoy.video.discovery.DiscoveryRedDotHandler;

/**
 * Sends the discovery tab's red-dot request of one bar off the caller's thread
 * (DiscoveryRedDotHandler.requestRedDotState posts it to the ThreadManager).
 */
public class SendRedDotRequestTask implements Runnable
{
	final DiscoveryRedDotHandler handler;
	final int bar;

	public SendRedDotRequestTask(DiscoveryRedDotHandler handler, int bar)
	{
		this.handler = handler;
		this.bar = bar;
	}

	@Override
	public void run()
	{
		DiscoveryRedDotHandler.doSendRedDotRequest(this.handler, this.bar);
	}
}
