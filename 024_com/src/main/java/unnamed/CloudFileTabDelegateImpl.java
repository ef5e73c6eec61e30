/*
 * Exposes a QfileCloudFileTabView's loaded, edit mode and select-enabled flags through
 * CloudFileTabDelegate. It reads the tab on each call, so the results follow the tab's current
 * state.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;

/**
 * Reads the state of a QfileCloudFileTabView
 */
public class CloudFileTabDelegateImpl implements CloudFileTabDelegate {
    final QfileCloudFileTabView tabView;

    public CloudFileTabDelegateImpl(QfileCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public View.OnClickListener createClickListener(TextView lastButton) {
        // Keeps the footer text view on the tab, then returns a listener that resets the tab's
        // loading footer when clicked.
        tabView.footerTextView = lastButton;
        return new TabViewRefreshClickListener(this);
    }

    @Override
    public boolean isLoaded() {
        return tabView.dataLoaded;
    }

    @Override
    public boolean isEditMode() {
        return tabView.editMode;
    }

    @Override
    public boolean isSelectionEnabled() {
        return QfileCloudFileTabView.isSelectEnabled(tabView);
    }
}
