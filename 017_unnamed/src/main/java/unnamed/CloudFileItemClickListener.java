package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.OfflineFileAdapter;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileAdapter;
import com.tencent.qphone.base.util.QLog;

public class CloudFileItemClickListener implements View.OnClickListener
{
 final CloudFileBrowserActivity activity;

 public CloudFileItemClickListener(CloudFileBrowserActivity cloudfilebrowseractivity)
 {
  activity = cloudfilebrowseractivity;
 }

 @Override
 public void onClick(View paramView)
 {
  int position = 0;
  // The holder type in the row tag depends on _access$300. The value 9 means the
  // OfflineFileAdapter holder, and anything else the VelneLiaFileAdapter holder.
  if (CloudFileBrowserActivity._access$300(activity) == 9L) {
   position = ((OfflineFileAdapter.CloudFileItemHolder)paramView.getTag()).position;
  } else {
   position = ((VelneLiaFileAdapter.VelneLiaFileItemHolder)paramView.getTag()).position;
  }
  // A position of -1 is only logged, and nothing opens.
  if (position != -1) {
   CloudFileBrowserActivity._access$1000(activity, position);
  } else {
   QLog.d(CloudFileBrowserActivity.TAG, "get position err, bug");
  }
 }
}
