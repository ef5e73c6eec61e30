/*
 * Callbacks that NetworkChangeNotifier sends for a network switch, a connect and a disconnect.
 */
package com.tencent.mobileqq.wlx.event;

import com.tencent.mobileqq.wlx.util.APN;

public  interface NetworkListener
{

	abstract void onChanged(APN paramAPN1, APN paramAPN2);

	abstract void onConnected(APN paramAPN);

	abstract void onDisconnected(APN paramAPN);

}
