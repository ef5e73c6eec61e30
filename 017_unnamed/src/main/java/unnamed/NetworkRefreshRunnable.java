/*
 * UI-thread task posted by the transfer observer when the network changes; it refreshes the file
 * manager screen.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

class NetworkRefreshRunnable implements Runnable {
    final FileTransferObserver owner;

    NetworkRefreshRunnable(FileTransferObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FMActivity.updateView(this.owner.activity);
    }
}
