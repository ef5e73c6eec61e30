/*
 * Forwards every global layout pass of the observed view tree to the tab view's
 * onGlobalLayoutChanged, the same as TabLayoutListener.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView;

public class ViewportLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QfileBaseCloudFileTabView tabView;

    public ViewportLayoutListener(QfileBaseCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onGlobalLayout() {
        tabView.onGlobalLayoutChanged();
    }
}
