/*
 * When the adapter's last group becomes visible, shows the footer while the tab view still loads
 * and hides it once loading has finished. Other groups and a missing footer are ignored.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class CloudTabGroupListener implements OnGroupVisibleListener {
    final QfileBaseCloudFileTabView tabView;

    public CloudTabGroupListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onGroupVisible(int paramInt) {
        // Compared with the current count, which is 1 for an empty map's placeholder group outside
        // selection mode.
        if ((paramInt == tabView.adapter.getGroupCount() - 1) && (tabView.footerView != null)) {
            if (tabView.isLoadFinished()) {
                tabView.footerView.setGone();
            } else {
                tabView.footerView.setVisible();
            }
        }
    }
}
