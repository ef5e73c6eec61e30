// Stands in for the maker's security-scan engine (its protection SDK that checks the device for
// threats when the security settings' scan is on), which is not rebuilt here. With no engine no
// scan can run: each one asked for is reported as not run, off the caller's thread.
package com.tencent.qqprotect.scan;

import android.content.Context;

public class SecurityScanner
{
	/** Told how a scan asked for went. */
	public interface ScanListener
	{
		/** The scan could not run; reason says why. */
		void onScanFailed(String reason);
	}

	/** Starts a scan; the listener is told, on the scan's own thread, that it could not run. */
	public static boolean startScan(Context context, final ScanListener listener)
	{
		new Thread("SecurityScan") {
			@Override
			public void run() {
				if (listener != null) {
					listener.onScanFailed("no security scan engine");
				}
			}
		}.start();
		return false;
	}
}
