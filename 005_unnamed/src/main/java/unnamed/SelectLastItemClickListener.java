/*
 * On click, and only while the tab has a selection, clears it and prepares a new group. It then
 * scrolls to the last group, selects the adapter's last item and reloads.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class SelectLastItemClickListener implements View.OnClickListener {
    final QfileBaseCloudFileTabView tabView;

    public SelectLastItemClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View clickedView) {
        // 选中最后一项
        if (QfileBaseCloudFileTabView.hasSelection(tabView)) {
            QfileBaseCloudFileTabView.clearSelection(tabView);
            tabView.prepareNewGroup();
            // For an empty list the scroll is skipped, because getGroupCount() - 1 would be -1.
            // setSelection still runs with the adapter's count minus one.
            if (tabView.expandableListView.getGroupCount() > 0) {
                tabView.previewAdapter.scrollToGroup(tabView.expandableListView.getGroupCount() - 1);
            }
            tabView.previewAdapter.setSelection(tabView.previewAdapter.getAdapter().getCount() - 1);
            tabView.reload();
        }
    }
}
