/*
 * Forwards every global layout pass of the observed view tree to the tab's onGlobalLayoutChanged,
 * with no filtering, so that method runs on each layout.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.filemanager.activity.recentfile.QfileBaseRecentFileTabView;

public class RecentTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QfileBaseRecentFileTabView tabView;

    public RecentTabLayoutListener(QfileBaseRecentFileTabView qfileBaseRecentFileTabView) {
        this.tabView = qfileBaseRecentFileTabView;
    }

    @Override
    public void onGlobalLayout() {
        this.tabView.onGlobalLayoutChanged();
    }
}
