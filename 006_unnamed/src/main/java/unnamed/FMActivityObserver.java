/*
 * Turns FMObserver callbacks for file transfers and the file list into Runnables posted with
 * runOnUiThread, so the FMActivity list is refreshed on the UI thread whatever thread reports the
 * event.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;

public class FMActivityObserver extends FMObserver {

	final FMActivity activity;
	
	public FMActivityObserver(FMActivity activity) {
		this.activity = activity;
	}

	protected void onFileTransferDone(boolean paramBoolean, long paramLong1,
			long paramLong2, String paramString, int paramInt) {
		activity.runOnUiThread(new RefreshRunnable(this));
	}

	protected void onFileTransferError(boolean paramBoolean, long paramLong1,
			long paramLong2, String paramString1, int paramInt1, int paramInt2,
			String paramString2) {
		// On a transfer error, the second long is handed to UpdateRunnable, which removes that
		// session after refreshing.
		activity.runOnUiThread(new UpdateRunnable(this, paramLong2));
	}

	@Override
	protected void onFileTransferProgress(long paramLong1,
			long paramLong2, String paramString, int paramInt) {
		activity.runOnUiThread(new NotifyRunnable(this));
	}

	@Override
	protected void onFileListUpdated() {
		super.onFileListUpdated();
		activity.runOnUiThread(new ReloadRunnable3(this));
	}
	
}
