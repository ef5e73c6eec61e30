/*
 * Exposes a QfileCloudFileTabView's loaded flag, image mode and network state to the image event
 * interface. It also supplies the click listener that reloads the tab.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;

public class CloudFileImageEventAdapter implements QfileCloudFileTabView.IVelneLiaImageEvent {
    final QfileCloudFileTabView tabView;

    public CloudFileImageEventAdapter(QfileCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public View.OnClickListener createClickListener(TextView suppressMessage) {
        // As a side effect, stores the given TextView on the tab as suppressCloudInfo. Each call
        // returns a new ImageRefreshClickListener bound to this adapter.
        tabView.suppressCloudInfo = suppressMessage;
        return new ImageRefreshClickListener(this);
    }

    @Override
    public boolean isDataLoaded() {
        return tabView.dataLoaded;
    }

    @Override
    public boolean isImageMode() {
        return tabView.imageMode;
    }

    @Override
    public boolean isNetworkAvailable() {
        return QfileCloudFileTabView.hasNetworkConnection(tabView);
    }
}
