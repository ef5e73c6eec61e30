/*
 * Handles a tap that asks for more files on a cloud file tab. When more are available it requests
 * them, refreshes the list, expands the last group, jumps to the last list item and clears the
 * loading footer.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

/**
 * Loads more files and scrolls the list to its end
 */
public class ScrollToLastClickListener implements View.OnClickListener {
    final QfileBaseCloudFileTabView tabView;

    public ScrollToLastClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        if (QfileBaseCloudFileTabView.isMoreAvailable(tabView)) {
            QfileBaseCloudFileTabView.requestMore(tabView);
            tabView.refreshList();
            
            // Guarded because getGroupCount() - 1 would be -1 with no groups.
            if (tabView.adapter.getGroupCount() > 0) {
                tabView.listView.expandGroup(tabView.adapter.getGroupCount() - 1);
            }
            
            tabView.listView.setSelection(tabView.listView.getAdapter().getCount() - 1);
            QfileBaseCloudFileTabView.setShowLoading(tabView, false);
            tabView.refreshFooter();
        }
    }
}
