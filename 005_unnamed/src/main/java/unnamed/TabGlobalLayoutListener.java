/*
 * Runs the tab's adjustListHeight on each global layout pass of the observed view tree, so the
 * list keeps matching the current layout size.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class TabGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QfileBaseCloudFileTabView tabView;

    public TabGlobalLayoutListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onGlobalLayout() {
        tabView.adjustListHeight();
    }
}
