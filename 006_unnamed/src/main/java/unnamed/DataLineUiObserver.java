/*
 * Relays data-line callbacks to the LiteActivity by posting a Runnable through runOnUiThread for
 * each event, so the UI work runs on the main thread. Each override first calls the superclass and
 * then posts a task built from this observer and the event's values; onSessionResult only forwards
 * to the superclass. dispatchUiUpdate picks between two clipboard tasks according to the platform
 * version.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import com.welveno.activities.LiteActivity;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.DataLineObserver;

public class DataLineUiObserver extends DataLineObserver {
	final LiteActivity activity;
	
	public DataLineUiObserver(LiteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onDeleteResult(boolean success, long sessionId, String text) {
		super.onDeleteResult(success, sessionId, text);
		activity.runOnUiThread(new DataLineDeleteRunnable(this, sessionId, text));
	}

	@Override
	protected void onSdCardResult(boolean success, long sessionId, String text) {
		super.onSdCardResult(success, sessionId, text);
		activity.runOnUiThread(new SdCardCheckRunnable(this, success, text));
	}

	@Override
	protected void onProgress(long sessionId, float progress) {
		super.onProgress(sessionId, progress);
		activity.runOnUiThread(new LiteActivityRefreshRunnable(this));
	}

	@Override
	protected void onSessionResult(boolean success, long sessionId) {
		super.onSessionResult(success, sessionId);
	}

	@Override
	protected void onFileResult(long sessionId, String path,
			DataLineHandler.EFILETYPE fileType, boolean flag,
			boolean success, long extra) {
		super.onFileResult(sessionId, path, fileType, flag, success, extra);
		// Only success and sessionId are passed to the posted task; path, fileType, flag and extra
		// reach the superclass alone.
		activity.runOnUiThread(new SessionCacheRunnable(this, success, sessionId));
	}

	@Override
	protected void onRefreshResult(boolean success, Long sessionId, String text) {
		super.onRefreshResult(success, sessionId, text);
		activity.runOnUiThread(new DataLineRefreshRunnable(this));
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void dispatchUiUpdate(int what, String msg) {
    	// Devices below API 11 use CopyToClipboardTask, and API 11 and later use
    	// ClipboardCopyRunnable; the TargetApi annotation covers the newer branch.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		activity.runOnUiThread(new CopyToClipboardTask(this, msg));
    	} else {
    		activity.runOnUiThread(new ClipboardCopyRunnable(this, msg));
    	}
	}
}
