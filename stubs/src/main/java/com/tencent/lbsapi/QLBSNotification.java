// Stands in for the location SDK's callback interface (not part of this app): the location
// service tells its caller here when a location attempt ends.
package com.tencent.lbsapi;

public interface QLBSNotification
{
	/** result is 1 when a location was found, anything else when none was. */
	void onLocationNotification(int result);
}
