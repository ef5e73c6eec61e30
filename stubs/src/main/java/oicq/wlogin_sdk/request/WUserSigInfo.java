// Stands in for the sign-in SDK (not part of this build): the signatures a successful sign-in hands
// back. Sign-in never succeeds in this build, so they stay empty.
package oicq.wlogin_sdk.request;

/** The signatures of a signed-in account. */
public class WUserSigInfo {
	/** The session key. */
	public byte[] _sKey = new byte[0];
}
