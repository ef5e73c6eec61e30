/*
 * Loads the QSec native library once and records success in a framework flag; load failures are
 * logged and reported.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;
import com.tencent.qqprotect.qsec.QSecFramework;

public final class QSecNativeLoader implements NativeLoadCallback {

	@Override
	public void loadNative() {
		if (!QSecFramework.isNativeInitialized()) {
			try {
				if (!QSecFramework.isLibraryLoaded())
					System.loadLibrary("QSec");
				// Reached only after a successful or earlier load; an UnsatisfiedLinkError leaves
				// the flag false, so a later call tries again.
				QSecFramework.setNativeInitialized(true);
			} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoadFailed() {
		if (QLog.isColorLevel())
			QLog.d("QSecFramework", 2,
					"Something wrong when load native so.");
		StatusReporter.report(1, 1);
	}

}
