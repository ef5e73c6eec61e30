/*
 * Runnable whose only state is the tab. When run, it refreshes that tab through the static
 * refreshTab helper.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class TabRefreshRunnable implements Runnable {
    final QfileBaseCloudFileTabView tabView;

    public TabRefreshRunnable(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void run() {
        QfileBaseCloudFileTabView.refreshTab(tabView);
    }
}
