/*
 * Turns transfer and network callbacks into UI-thread work on the file manager screen through
 * runOnUiThread. Each callback posts a small runnable that refreshes the view. A finished transfer
 * also passes its session id on for further processing.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;

public class FileTransferObserver extends FMObserver {
    final FMActivity activity;

    public FileTransferObserver(FMActivity fMActivity) {
        this.activity = fMActivity;
    }

    protected void onTransferError(long id, long sessionId, String detail, int code) {
        this.activity.runOnUiThread(new RefreshRunnable(this));
    }

    protected void onTransferDone(boolean success, long id, long sessionId, String detail, int code, int subCode, String message) {
        // The sessionId given here becomes the runnable's position field.
        this.activity.runOnUiThread(new UpdateFinishRunnable(this, sessionId));
    }

    @Override
    protected void onTransferStateChanged(long id, long sessionId, String detail, int code) {
        this.activity.runOnUiThread(new ErrorRefreshRunnable(this));
    }

    @Override
    protected void onNetworkChanged() {
        super.onNetworkChanged();
        this.activity.runOnUiThread(new NetworkRefreshRunnable(this));
    }
}
