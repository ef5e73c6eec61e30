/*
 * When the adapter's last group leaves view, hides the footer if one exists. Other groups are
 * ignored.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class GroupGoneListener implements OnGroupGoneListener {
    final QfileBaseCloudFileTabView tabView;

    public GroupGoneListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onGroupGone(int paramInt) {
        if ((paramInt == tabView.adapter.getGroupCount() - 1) && (tabView.footerView != null)) {
            tabView.footerView.setGone();
        }
    }
}
