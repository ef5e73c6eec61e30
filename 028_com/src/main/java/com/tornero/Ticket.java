/*
 * Java side of the native vsdk library, loaded when the class is first used. Every method except
 * the constructor is native and synchronized, so calls on one Ticket run one at a time. Results
 * come back as int codes, bytes, a VCard, or through a VCallback.
 */
package com.tornero;

import android.content.Context;

// JNI bridge to the native "vsdk" library
public class Ticket {
	static {
		System.loadLibrary("vsdk");
	}

	public Ticket(Context context) {
	}

	public synchronized native void onDeactivated(int flag);

	// get version
	public synchronized native int getVersion();

	public synchronized native int vGen(Context context, String srvResponse, byte[] seInstance);

	public synchronized native int vUpdate(Context context, String srvResponse, byte[] seInstance);

	public synchronized native int vClean(Context context, String srvResponse);

	public synchronized native VCard vQuery(Context context, String srvResponse);

	public synchronized native int processCommand(Context context, byte[] initData, VCallback callback);

	public synchronized native byte[] vRecord(Context context, String srvResponse);
}
