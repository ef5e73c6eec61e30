/*
 * Loads the next page of cloud files when clicked. With no network it only shows an error toast.
 * Otherwise it sets a flag on the activity, asks the engine for 15 more entries, then calls
 * _access$900 on the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;

public class CloudFileLoadMoreListener implements View.OnClickListener
{
 final CloudFileBrowserActivity activity;

 public CloudFileLoadMoreListener(CloudFileBrowserActivity cloudfilebrowseractivity)
 {
  activity = cloudfilebrowseractivity;
 }

 @Override
 public void onClick(View paramView)
 {
  if (!NetworkUtil.isNetworkAvailable(activity.getActivity()))
  {
   FMToastUtil.toastError(2131494415);
  }
  else
  {
   CloudFileBrowserActivity._access$202(activity, true);
   // Mode 9 pages by the current list length, so 30 loaded rows give offset 30. Other modes page
   // by _access$600 times 15, so a value of 2 also gives offset 30.
   if (CloudFileBrowserActivity._access$300(activity) == 9L) {
    CloudFileBrowserActivity._access$400(activity).getEngine().queryOfflineFileList(1, activity.fileList.size(), 15);
   } else {
    CloudFileBrowserActivity._access$800(activity).getEngine().queryVelneLiaFileList(CloudFileBrowserActivity._access$500(activity), CloudFileBrowserActivity._access$600(activity) * 15, 15, CloudFileBrowserActivity._access$700());
   }
   CloudFileBrowserActivity._access$900(activity);
  }
 }
}
