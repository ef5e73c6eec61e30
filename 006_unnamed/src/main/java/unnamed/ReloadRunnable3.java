/*
 * Refreshes the FMActivity list; FMActivityObserver posts it to the UI thread after the file list
 * is updated.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

class ReloadRunnable3 implements Runnable {
	
	final FMActivityObserver observer;
	
	ReloadRunnable3(FMActivityObserver observer) {
		this.observer = observer;
	}
	
	@Override
	public void run()
    {
      observer.activity.refreshList();
    }
}
