// Stands in for the maker's security-scan engine (its protection SDK that checks the device for
// threats when the security settings' scan is on), which is not rebuilt here. It looks at nothing
// and finds nothing: every scan ends at once, off the caller's thread, with no threat.
package com.tencent.qqprotect.scan;

import android.content.Context;

public class SecurityScanner
{
	/** Told when a scan ends, with the number of threats it found. */
	public interface ScanListener
	{
		void onScanFinished(int threatCount);
	}

	private static volatile boolean scanning;

	/**
	 * Starts a scan; false when one runs already (the listener of that one is told). The listener
	 * is told on the scan's own thread.
	 */
	public static synchronized boolean startScan(Context context, final ScanListener listener)
	{
		if (scanning) {
			return false;
		}
		scanning = true;
		new Thread("SecurityScan") {
			@Override
			public void run() {
				scanning = false;
				if (listener != null) {
					listener.onScanFinished(0);
				}
			}
		}.start();
		return true;
	}
}
