package com.tencent.sharp.jni;

/**
 * Contract for Bluetooth audio proxies: call Init first, use enableBT to switch routing, and call
 * release to tear down.
 */
interface BluetoohProxyInterface {
	boolean Init();
	boolean enableBT(boolean enable);	
	void release();
	boolean isBTRunning();
}
