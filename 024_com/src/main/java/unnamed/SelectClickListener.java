package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;

/**
 * Passes clicks to the tab view with the flag set and sends a focus accessibility event
 */
public class SelectClickListener implements View.OnClickListener {
    final QfileCloudFileTabView tabView;

    public SelectClickListener(QfileCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        QfileCloudFileTabView.handleItemClick(tabView, v, true);
        v.sendAccessibilityEvent(8);
    }
}
