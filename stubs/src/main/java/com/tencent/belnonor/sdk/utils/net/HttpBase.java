// Stands in for the contact-sync SDK's base of its HTTP helpers (the maker's sync SDK, not part of
// this build): the user agent and deflate flag a helper sets, a cancel flag, and the opening of a
// connection to a URL on the platform's HTTP stack.
package com.tencent.belnonor.sdk.utils.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpBase
{
	protected String mUserAgent;
	protected boolean mDeflate;
	private volatile boolean cancelling;

	public void setCancelling(boolean cancelling)
	{
		this.cancelling = cancelling;
	}

	public boolean isCancelling()
	{
		return cancelling;
	}

	/** Closes the connection held before, if any, and opens a new one to url. */
	protected HttpURLConnection handleConnection(HttpURLConnection old, URL url) throws IOException
	{
		if (old != null)
			old.disconnect();
		return (HttpURLConnection) url.openConnection();
	}
}
