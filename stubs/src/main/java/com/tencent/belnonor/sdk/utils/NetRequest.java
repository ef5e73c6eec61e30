// Stands in for the contact-sync SDK's network request setup (the maker's sync SDK, not part of this
// build): the HTTP helper calls init before it opens a connection; the platform's own connection
// needs no setup here.
package com.tencent.belnonor.sdk.utils;

public class NetRequest
{
	public static void init()
	{
	}
}
