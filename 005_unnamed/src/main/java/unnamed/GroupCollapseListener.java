/*
 * Hides the list footer when the last group of the tab's expandable list collapses. Example: with
 * 4 groups, only groupPosition 3 hides it, and nothing happens when footerView is null.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;
import com.tencent.widget.ExpandableListView;

public class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final QfileBaseCloudFileTabView tabView;

    public GroupCollapseListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    public void onGroupCollapse(int groupPosition) {
        if (groupPosition == tabView.expandableListView.getGroupCount() - 1 && tabView.footerView != null) {
            tabView.footerView.setGone();
        }
    }
}
