/*
 * Posted by CloudFileTabObserver on a data change event. When run, it refreshes the observer's tab
 * through refreshTab.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

class RefreshObserverRunnable implements Runnable {
    final CloudFileTabObserver observer;

    RefreshObserverRunnable(CloudFileTabObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        QfileBaseCloudFileTabView.refreshTab(observer.tabView);
    }
}
