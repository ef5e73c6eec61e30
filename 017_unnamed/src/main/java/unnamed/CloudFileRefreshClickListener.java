/*
 * Click handler that passes every click on its view straight to
 * CloudFileBrowserActivity._access$1100 for the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;

public class CloudFileRefreshClickListener implements View.OnClickListener
{
 final CloudFileBrowserActivity activity;

 public CloudFileRefreshClickListener(CloudFileBrowserActivity cloudfilebrowseractivity)
 {
  activity = cloudfilebrowseractivity;
 }

 @Override
 public void onClick(View paramView)
 {
  CloudFileBrowserActivity._access$1100(activity);
 }
}
