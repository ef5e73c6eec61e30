package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;

/**
 * Passes clicks to the tab view with the flag cleared
 */
public class DeselectClickListener implements View.OnClickListener {
    final QfileCloudFileTabView tabView;

    public DeselectClickListener(QfileCloudFileTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        QfileCloudFileTabView.handleItemClick(tabView, v, false);
    }
}
