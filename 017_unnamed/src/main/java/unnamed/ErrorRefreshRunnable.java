/*
 * UI-thread task posted by the transfer observer when a transfer's state changes; it refreshes the
 * file manager screen.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

class ErrorRefreshRunnable implements Runnable {
    final FileTransferObserver owner;

    ErrorRefreshRunnable(FileTransferObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FMActivity.updateView(this.owner.activity);
    }
}
