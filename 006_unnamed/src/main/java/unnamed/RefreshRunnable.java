/*
 * Refreshes the FMActivity list; FMActivityObserver posts it to the UI thread when a transfer
 * finishes.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

class RefreshRunnable implements Runnable {
	
	final FMActivityObserver observer;
	
	RefreshRunnable(FMActivityObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public void run()
    {
      observer.activity.refreshList();
    }
}
