/*
 * On a footer click, clears the tab's loading-footer flag and redraws the footer; it reaches the
 * tab through the delegate that created it.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.cloudfile.QfileCloudFileTabView;

/**
 * Click listener for the list footer text
 */
class TabViewRefreshClickListener implements View.OnClickListener {
    final CloudFileTabDelegateImpl provider;

    TabViewRefreshClickListener(CloudFileTabDelegateImpl delegate) {
        this.provider = delegate;
    }

    @Override
    public void onClick(View v) {
        QfileCloudFileTabView.setLoadingFooter(provider.tabView, false);
        provider.tabView.refreshFooter();
    }
}
