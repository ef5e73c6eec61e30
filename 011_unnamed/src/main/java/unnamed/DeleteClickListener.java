/*
 * Deletes a recent-file row's entity when its delete control is clicked. It reads the
 * FileManagerEntity from the view's tag, deletes it by session id, and calls onFileDeleted only if
 * that succeeds. It then resets the selection, hides the view and refreshes the list.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileBaseRecentFileTabView;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.qphone.base.util.QLog;

public class DeleteClickListener implements View.OnClickListener {
    final QfileBaseRecentFileTabView tabView;

    public DeleteClickListener(QfileBaseRecentFileTabView qfileBaseRecentFileTabView) {
        this.tabView = qfileBaseRecentFileTabView;
    }

    @Override
    public void onClick(View view) {
        // A null view only logs and returns, so there is no selection reset and no refresh.
        if (view == null) {
            if (QLog.isColorLevel()) {
                QLog.e(QfileBaseRecentFileTabView.TAG, 2, "qfilebaserecenttabview del error, tag is null");
            }
            return;
        }
        // The tag must be a FileManagerEntity or null, or this cast throws ClassCastException.
        FileManagerEntity entity = (FileManagerEntity) view.getTag();
        if (entity != null) {
            if (this.tabView.fileAdapter != null) {
                this.tabView.fileAdapter.setSelectedItem((Object) null);
            }
            this.tabView.selectedSessionId = entity.nSessionId;
            if (QfileBaseRecentFileTabView.appForDelete(this.tabView).getFileManager().deleteBySessionId(this.tabView.selectedSessionId)) {
                this.tabView.onFileDeleted(entity);
            }
        }
        // Runs even when the tag was null or the delete failed.
        if (this.tabView.fileAdapter != null) {
            this.tabView.fileAdapter.setSelectedItem(-1);
        }
        view.setVisibility(View.INVISIBLE);
        QfileBaseRecentFileTabView.refreshFileList(this.tabView);
    }
}
