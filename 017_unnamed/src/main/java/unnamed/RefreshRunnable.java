/*
 * UI-thread task posted by the transfer observer on a transfer error; it refreshes the file
 * manager screen.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

class RefreshRunnable implements Runnable {
    final FileTransferObserver owner;

    RefreshRunnable(FileTransferObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FMActivity.updateView(this.owner.activity);
    }
}
