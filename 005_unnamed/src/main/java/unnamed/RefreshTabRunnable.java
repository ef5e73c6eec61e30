/*
 * Posted by CloudFileTabObserver when a transfer finishes. Running it refreshes the observer's tab
 * through refreshTab.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

class RefreshTabRunnable implements Runnable {
    final CloudFileTabObserver observer;

    RefreshTabRunnable(CloudFileTabObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        QfileBaseCloudFileTabView.refreshTab(observer.tabView);
    }
}
