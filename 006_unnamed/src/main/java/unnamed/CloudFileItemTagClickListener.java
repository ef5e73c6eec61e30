/*
 * Click handler for a view whose tag is a row holder. It reads the row position from the holder
 * and passes it to _access$600, or only logs when that position is -1.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.ImageFileAdapter;
import com.tencent.mobileqq.filemanager.data.OfflineFileAdapter;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileAdapter;
import com.tencent.qphone.base.util.QLog;

public class CloudFileItemTagClickListener implements View.OnClickListener {

    final CloudFileBrowserActivity activity;

    public CloudFileItemTagClickListener(CloudFileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int itemPosition;

        // The tag's holder class depends on the category: 9 is offline, 10 is image, and anything
        // else is VelneLia.
        if (activity.fileCategory == 9) {
            // The tag must be the holder class that matches the current category; any other holder
            // class makes this cast throw ClassCastException.
            OfflineFileAdapter.CloudFileItemHolder offlineHolder = (OfflineFileAdapter.CloudFileItemHolder) view.getTag();
            itemPosition = offlineHolder.position;
        } else if (activity.fileCategory == 10) {
            ImageFileAdapter.ViewHolder imageHolder = (ImageFileAdapter.ViewHolder) view.getTag();
            itemPosition = imageHolder.position;
        } else {
            VelneLiaFileAdapter.VelneLiaFileItemHolder velneLiaHolder = (VelneLiaFileAdapter.VelneLiaFileItemHolder) view.getTag();
            itemPosition = velneLiaHolder.position;
        }

        // A position of -1 drops the click; the log line appears only when color-level logging is
        // on.
        if (itemPosition != -1) {
            CloudFileBrowserActivity._access$600(activity, itemPosition);
        } else if (QLog.isColorLevel()) {
            QLog.d(CloudFileBrowserActivity.TAG, 2, "get position err, bug");
        }
    }
}
