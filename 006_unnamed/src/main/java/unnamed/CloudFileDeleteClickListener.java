/*
 * Handles a click on a row's delete button in the cloud file browser. It closes any open slide and
 * clears the adapter's deleting mark. It then asks the file engine to delete the record stored
 * when the row was slid open, and finishes with _access$300(true).
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.qphone.base.util.QLog;

public class CloudFileDeleteClickListener implements View.OnClickListener {

    final CloudFileBrowserActivity activity;

    public CloudFileDeleteClickListener(CloudFileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.slideListView != null) {
            activity.slideListView.collapseSlide();
        }

        // The button's tag is checked here. When it is set and the adapter exists, the deleting
        // mark is cleared early; it is cleared again below in every case.
        if (((Button) view.findViewById(2131297234)).getTag() != null && activity.fileAdapter != null) {
            activity.fileAdapter.setDeletingItem(null);
        }

        // The id read through _access$100 is the one stored when the slide opened. If a delete for
        // it is already running, this only logs, and the delete call below is still issued.
        if (FMDataCache.isDeletingCloudFile(CloudFileBrowserActivity._access$100(activity)) && QLog.isColorLevel()) {
            QLog.d(CloudFileBrowserActivity.TAG, 2, "there is a bug ");
        }

        // This relies on the slide listener having stored the row's record; category 9 deletes the
        // offline record, and others delete the VelneLia record.
        if (activity.fileCategory == 9) {
            // The offline call takes the id as a String together with name, uuid and key, while
            // the other branch passes fileId, dirKey and name from its record.
            CloudFileBrowserActivity._access$400(activity).getFileManagerEngine().deleteOfflineFile(String.valueOf(CloudFileBrowserActivity._access$000(activity).fileId), CloudFileBrowserActivity._access$000(activity).fileName, CloudFileBrowserActivity._access$000(activity).uuid, CloudFileBrowserActivity._access$000(activity).fileKey);
        } else {
            CloudFileBrowserActivity._access$500(activity).getFileManagerEngine().deleteVelneLiaFile(CloudFileBrowserActivity._access$200(activity).fileId, CloudFileBrowserActivity._access$200(activity).dirKey, CloudFileBrowserActivity._access$200(activity).fileName);
        }

        activity.fileAdapter.setDeletingItem(null);
        CloudFileBrowserActivity._access$300(activity, true);
    }
}
