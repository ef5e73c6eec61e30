// Stands in for the messaging platform SDK's network listener type (not part of this build): told by
// AppNetConnInfo whenever the device's network changes; the flag says whether it has one now.
package com.tencent.mobileqq.msf.sdk.handler;

public interface INetEventHandler {
	void onNetChangeEvent(boolean connected);
}
