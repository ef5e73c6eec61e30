// Stands in for the messaging platform SDK's sign-in service binding (not part of this build):
// told when the sign-in service is bound and requests can go to it.
package com.tencent.mobileqq.msf.core.wtlogin;

/** Told once the sign-in service a MsfWtloginHelper binds is ready. */
public interface WtServiceBindListener {
	void onBindFinished();
}
