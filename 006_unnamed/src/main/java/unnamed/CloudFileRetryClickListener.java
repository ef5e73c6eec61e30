/*
 * Click listener that ignores the clicked view and calls _access$700 on its cloud file browser,
 * the same call the image grid makes for items that are not type 1.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;

public class CloudFileRetryClickListener implements View.OnClickListener {

    final CloudFileBrowserActivity activity;

    public CloudFileRetryClickListener(CloudFileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CloudFileBrowserActivity._access$700(activity);
    }
}
