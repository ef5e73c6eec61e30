/*
 * Handles the delete confirmation action sheet. Button index 0 deletes the file whose session id
 * the tab last stored in selectedSessionId, then refreshes the list. Any other index only closes
 * the sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileBaseRecentFileTabView;
import com.tencent.widget.ActionSheet;

public class DeleteConfirmListener implements ActionSheet.OnButtonClickListener {
    final QfileBaseRecentFileTabView tabView;
    final ActionSheet sheet;

    public DeleteConfirmListener(QfileBaseRecentFileTabView qfileBaseRecentFileTabView, ActionSheet actionSheet) {
        this.tabView = qfileBaseRecentFileTabView;
        this.sheet = actionSheet;
    }

    @Override
    public void OnClick(View view, int i) {
        switch (i) {
            case 0:
                // The boolean result is not consulted here; the list refresh follows either way.
                QfileBaseRecentFileTabView.appForConfirmedDelete(this.tabView).getFileManager().deleteBySessionId(this.tabView.selectedSessionId);
                QfileBaseRecentFileTabView.refreshFileList(this.tabView);
                break;
        }
        // Reached after every button, including 0, so the sheet closes on each press.
        this.sheet.dismiss();
    }
}
