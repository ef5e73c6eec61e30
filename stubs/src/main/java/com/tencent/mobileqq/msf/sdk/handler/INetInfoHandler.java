// Stands in for the messaging platform SDK's network listener type (not part of this build): told by
// AppNetConnInfo when the network the device uses changes; the text names the new network.
package com.tencent.mobileqq.msf.sdk.handler;

public interface INetInfoHandler {
	void onNetMobile2None();

	void onNetMobile2Wifi(String network);

	void onNetNone2Mobile(String network);

	void onNetNone2Wifi(String network);

	void onNetWifi2Mobile(String network);

	void onNetWifi2None();
}
