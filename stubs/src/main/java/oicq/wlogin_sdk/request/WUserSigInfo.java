// Stands in for the sign-in SDK (not part of this build): the signatures a successful sign-in hands
// back: the sign-in stand-in (MsfWtloginHelper) fills the session key of the account it signs in.
package oicq.wlogin_sdk.request;

/** The signatures of a signed-in account. */
public class WUserSigInfo {
	/** The session key. */
	public byte[] _sKey = new byte[0];
}
