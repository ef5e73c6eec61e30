/*
 * Handles the confirm button of the photo list by sending the selected paths. When
 * PhotoListActivity._access$300 is true, it first stores the album size, the last selected path
 * and the current time on the activity and as intent extras. These are the same values
 * PhotoListLoadTask3 reads to mark a recent photo. When the intent asks for a size limit, a
 * selection above 5 MB on a 2G or 3G network goes through a confirmation dialog instead of being
 * sent at once.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.FileUtils;

import java.util.ArrayList;

public class PhotoListConfirmClickListener implements View.OnClickListener {
    final PhotoListActivity activity;

    public PhotoListConfirmClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PhotoListActivity._access$300(activity)) {
            // The stored album size is the size of the adapter's shared photo list, which a later
            // reload compares against its own list size.
            PhotoListActivity._access$402(activity, PhotoListActivity._access$500(activity).size());
            if (activity.selectedPaths.size() > 0) {
                // The last entry of selectedPaths is taken as the latest path. With an empty
                // selection, the previously stored path is kept.
                PhotoListActivity._access$602(activity, (String) activity.selectedPaths.get(activity.selectedPaths.size() - 1));
            }
            PhotoListActivity._access$702(activity, System.currentTimeMillis());
            activity.getIntent().putExtra("PhotoConst.ALBUM_COUNT", PhotoListActivity._access$400(activity));
            activity.getIntent().putExtra("PhotoConst.LAST_ALBUMPATH", PhotoListActivity._access$600(activity));
            activity.getIntent().putExtra("PhotoConst.ALBUM_RECORD_TIME", PhotoListActivity._access$700(activity));
        }
        if (activity.getIntent().getBooleanExtra("PhotoConst.IS_SEND_FILESIZE_LIMIT", false)) {
            long totalSize = 0;
            for (String path : (ArrayList<String>) (ArrayList) activity.selectedPaths) {
                // Sizes are summed in a long. For example, two files of 3,000,000 bytes give
                // 6,000,000, which is above the 5,242,880 limit.
                totalSize += FileUtils.getFileSizes(path);
            }
            boolean isSizeExceedLimit = false;
            // 5 MB
            if (totalSize > 5242880L) {
                isSizeExceedLimit = true;
            }

            if (FileManagerUtil.is2GOr3G() && isSizeExceedLimit) {
                // Here the send is handed to FileSizeDialogCallback, which receives this listener;
                // this branch does not call sendPhoto itself.
                FMDialogUtil.dialog(activity.getActivity(), R.string.qfile_viewer_confirm_large_save, new FileSizeDialogCallback(this));
            } else {
                PhotoUtils.sendPhoto(activity, activity.getIntent(), activity.selectedPaths, 0, activity.isOriginal);
            }
        } else {
            PhotoUtils.sendPhoto(activity, activity.getIntent(), activity.selectedPaths, 0, activity.isOriginal);
        }
    }


}
