/*
 * Confirm handler for the recent-file delete dialog, bound to the row holder captured when the
 * dialog was built.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;

class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
    final RecentFileDeleteClickListener owner;
    final RecentFileAdapter.ItemHolder holder;

    DeleteConfirmListener3(RecentFileDeleteClickListener owner, RecentFileAdapter.ItemHolder itemHolder) {
        this.owner = owner;
        this.holder = itemHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The session id is read from the holder's entity at tap time and handed to the delete
        // manager's engine for processing.
        FMActivity.getDeleteManager(this.owner.activity).getEngine().processSession(this.holder.entity.nSessionId);
    }
}
