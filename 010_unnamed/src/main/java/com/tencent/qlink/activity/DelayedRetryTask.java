/*
 * Runnable that, when run, shows the save-to-album tip on the activity held by the given listener.
 */
package com.tencent.qlink.activity;

class DelayedRetryTask implements Runnable {
    final TransferListener listener;

    DelayedRetryTask(TransferListener transferListener) {
        listener = transferListener;
    }

    @Override
    public void run() {
        QlinkTransferActivity.showSaveToAlbumTip(listener.activity);
    }
}
