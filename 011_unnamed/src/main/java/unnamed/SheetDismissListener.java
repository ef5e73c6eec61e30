/*
 * When a dialog is dismissed, clears the adapter selection with -1 and refreshes the list. This is
 * the same work DialogCancelListener does on cancel. fileAdapter must already be set.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileBaseRecentFileTabView;

public class SheetDismissListener implements DialogInterface.OnDismissListener {
    final QfileBaseRecentFileTabView tabView;

    public SheetDismissListener(QfileBaseRecentFileTabView qfileBaseRecentFileTabView) {
        this.tabView = qfileBaseRecentFileTabView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.tabView.fileAdapter.setSelectedItem(-1);
        QfileBaseRecentFileTabView.refreshFileList(this.tabView);
    }
}
