// Stands in for the contact-sync SDK's session keys (the maker's sync SDK, not part of this build):
// the key that the sync server hands out when it checks the user's identity. The server is never
// reached here, so no key is ever held.
package com.tencent.qqpim.sdk.common;

public class DynamicKey
{
	private static byte[] keyR2;

	/** The server's R2 key as bytes; null until the server gave one. */
	public static synchronized byte[] getKeyR2Bytes()
	{
		return keyR2 == null ? null : keyR2.clone();
	}
}
