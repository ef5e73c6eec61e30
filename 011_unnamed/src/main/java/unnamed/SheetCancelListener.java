/*
 * On dialog cancel, clears the adapter's selected item and refreshes the tab view's file list.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileBaseRecentFileTabView;

public class SheetCancelListener implements DialogInterface.OnCancelListener {
    final QfileBaseRecentFileTabView tabView;

    public SheetCancelListener(QfileBaseRecentFileTabView qfileBaseRecentFileTabView) {
        this.tabView = qfileBaseRecentFileTabView;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // fileAdapter is not null-checked here, so it must be set before the dialog can be
        // cancelled.
        this.tabView.fileAdapter.setSelectedItem(-1);
        QfileBaseRecentFileTabView.refreshFileList(this.tabView);
    }
}
