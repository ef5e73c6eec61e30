/*
 * Posted by CloudFileTabObserver on transfer progress. It refreshes the observer's tab first, then
 * starts the transfer manager with the stored value, which the observer sets to the event's
 * uniseq.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

class TransferUpdateRunnable implements Runnable {
    final CloudFileTabObserver observer;
    final long updateValue;

    TransferUpdateRunnable(CloudFileTabObserver observer, long updateValue) {
        this.observer = observer;
        this.updateValue = updateValue;
    }

    @Override
    public void run() {
        QfileBaseCloudFileTabView.refreshTab(observer.tabView);
        QfileBaseCloudFileTabView.getTransferHolder(observer.tabView).getManager().start(this.updateValue);
    }
}
