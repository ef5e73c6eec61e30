/*
 * UI-thread task posted when a transfer finishes. It refreshes the screen first, then passes the
 * finished session's id, stored as position, to the progress manager's engine.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

class UpdateFinishRunnable implements Runnable {
    final FileTransferObserver owner;
    final long position;

    UpdateFinishRunnable(FileTransferObserver owner, long position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        FMActivity.updateView(this.owner.activity);
        FMActivity.getProgressManager(this.owner.activity).getEngine().processSession(this.position);
    }
}
