/*
 * Click listener whose only work is calling _access$800 on the cloud file browser it was built
 * with; the clicked view is not read.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;

public class CloudFileRefreshClickListener implements View.OnClickListener {

    final CloudFileBrowserActivity activity;

    public CloudFileRefreshClickListener(CloudFileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CloudFileBrowserActivity._access$800(activity);
    }
}
