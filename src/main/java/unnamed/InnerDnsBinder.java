package unnamed;

import com.tencent.mobileqq.transfile.dns.IInnerDns$Stub;
import com.tencent.mobileqq.transfile.dns.InnerDns;
import com.tencent.mobileqq.transfile.dns.InnerDnsServer;

/**
 * The binder that InnerDnsServer hands to the processes that bind it: answers and keeps their
 * hosts' addresses in the serving process's InnerDns table.
 */
public class InnerDnsBinder extends IInnerDns$Stub
{
	final InnerDnsServer server;

	public InnerDnsBinder(InnerDnsServer server)
	{
		this.server = server;
	}

	@Override
	public String queryAddress(String host)
	{
		return InnerDns.getInstance().queryAddress(host);
	}

	@Override
	public void putAddress(String host, String address)
	{
		InnerDns.getInstance().putAddress(host, address);
	}

	@Override
	public String queryAltAddress(String host)
	{
		return InnerDns.getInstance().queryAltAddress(host);
	}

	@Override
	public void putAltAddress(String host, String address)
	{
		InnerDns.getInstance().putAltAddress(host, address);
	}
}
