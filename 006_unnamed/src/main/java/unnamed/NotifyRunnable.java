/*
 * Refreshes the FMActivity list on the UI thread after FMActivityObserver receives a transfer
 * progress callback.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

class NotifyRunnable implements Runnable {
	
	final FMActivityObserver observer;
	
	NotifyRunnable(FMActivityObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public void run()
    {
      observer.activity.refreshList();
    }
}
