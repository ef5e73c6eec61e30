/*
 * After a transfer error, refreshes the FMActivity list and then removes the failed session
 * through the app's file manager.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

class UpdateRunnable implements Runnable {
	
	final FMActivityObserver observer;
	/**
	 * Session id taken from the error callback's second long argument.
	 */
	final long sessionId;
	
	UpdateRunnable(FMActivityObserver observer, long sessionId) {
		this.observer = observer;
		this.sessionId = sessionId;
	}
	
	@Override
	public void run()
    {
      observer.activity.refreshList();
      observer.activity.app.getFileManager().removeSession(sessionId);
    }
}
