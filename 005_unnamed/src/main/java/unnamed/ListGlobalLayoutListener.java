/*
 * Calls the tab's adjustListHeight after each global layout pass, so the list height is recomputed
 * every time the view tree lays out again.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class ListGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QfileBaseCloudFileTabView tabView;

    public ListGlobalLayoutListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onGlobalLayout() {
        tabView.adjustListHeight();
    }
}
