// Stands in for the contact-sync SDK's identity check (the maker's sync SDK and its sync server, not
// part of this build; the SDK's own file in the parts needs request, key and codec classes that no
// part holds). The check asks the sync server, which is never reached here: it answers as the SDK
// does when no answer comes back (5, network failure), and keeps the flags its callers set.
package com.tencent.qqpim.sdk.apps;

public class GetUserIdentityProcessor
{
	/** What getUserIdentity gives when the server does not answer. */
	public static final int IDENTITY_NETWORK_FAIL = 5;

	private static final GetUserIdentityProcessor INSTANCE = new GetUserIdentityProcessor();

	private boolean needCheckPim;
	private boolean deviceLimit;

	public static GetUserIdentityProcessor getSingleInstance()
	{
		return INSTANCE;
	}

	/** 0 when the server confirms the account and its login key; here the server is not reached. */
	public int getUserIdentity()
	{
		return IDENTITY_NETWORK_FAIL;
	}

	public synchronized boolean isNeedCheckPim()
	{
		return needCheckPim;
	}

	public synchronized void setNeedCheckPim(boolean value)
	{
		needCheckPim = value;
	}

	public synchronized boolean isDeivceLimit()
	{
		return deviceLimit;
	}
}
