// Stands in for the messaging platform SDK's sign-in engine (not part of this build). Sign-in goes
// to a server that is not rebuilt, so this engine signs nobody in.
package com.tencent.mobileqq.msf.core.wtlogin;

/** The sign-in engine behind WtLoginService; it holds no account and no ticket. */
public class WtLoginImpl {
	public WtLoginImpl() {
	}
}
