/*
 * Handles a click on a cloud file tab's delete control. It reads the file info stored as the
 * clicked view's tag and removes it through the tab's manager. It then resets the list's selected
 * group, hides the clicked view and refreshes the tab's footer and contents.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.qphone.base.util.QLog;

public class CloudFileDeleteClickListener implements View.OnClickListener {
    final QfileBaseCloudFileTabView tabView;

    public CloudFileDeleteClickListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View clickedView) {
        // A null view is logged only at color log level and returns before any state changes.
        if (clickedView == null) {
            if (QLog.isColorLevel()) {
                QLog.e(QfileBaseCloudFileTabView.TAG, 2, "qfilebaserecenttabview del error, tag is null");
            }
            return;
        }
        // The tag must be a VelneLiaFileInfo or null; any other tag type throws ClassCastException
        // here.
        VelneLiaFileInfo fileInfo = (VelneLiaFileInfo)clickedView.getTag();
        if (fileInfo != null) {
            if (tabView.expandableListView != null) {
                tabView.expandableListView.setSelectedGroup(null);
            }
            QfileBaseCloudFileTabView.getRemoveHolder(tabView).getManager().remove(fileInfo);
        }
        // This runs even when the tag is null, but only when the list view exists.
        if (tabView.expandableListView != null) {
            tabView.expandableListView.setSelectedGroup(Integer.valueOf(-1));
        }
        // The view is hidden and the tab refreshed whether or not a file was removed.
        clickedView.setVisibility(View.INVISIBLE);
        tabView.setListFooter();
        QfileBaseCloudFileTabView.refreshTab(tabView);
    }
}
