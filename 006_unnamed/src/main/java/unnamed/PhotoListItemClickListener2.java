/*
 * Reacts to a tap on a photo grid cell. In single-select mode the tapped photo replaces the whole
 * selection and the activity's intent is filled and forwarded. It goes to PhotoPreviewActivity or
 * PhotoCropActivity depending on PhotoListActivity._access$1000, or straight to
 * PhotoUtils.sendPhoto when _access$900 is true. In multi-select mode the tap flips the photo's
 * select status between 1 and 2 and updates the activity's selection through toggleSelection. It
 * then refreshes the grid and calls _access$800.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.photo.PhotoCropActivity;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.activity.photo.PhotoPreviewActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.widget.QQToast;

public class PhotoListItemClickListener2 implements AdapterView.OnItemClickListener {
    final PhotoListActivity activity;

    public PhotoListItemClickListener2(PhotoListActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter is cast to PhotoListAdapter2, so this listener only fits grids backed by
        // that adapter.
        PhotoListAdapter2 photoListAdapter2 = (PhotoListAdapter2) adapterView.getAdapter();
        QQPhotoInfo item = photoListAdapter2.getItem(i);
        if (activity.singleSelectMode) {
            activity.selectedPaths.clear();
            activity.selectedPaths.add(item.getPath());
            Intent intent = activity.getIntent();
            intent.putExtra("ALBUM_NAME", activity.albumName);
            intent.putExtra("ALBUM_ID", activity.albumId);
            intent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", activity.selectedPaths);
            // After the clear and the single add, the size is 1 here, so SINGLE_PHOTO_PATH is set
            // alongside the one-element PHOTO_PATHS list.
            if (activity.selectedPaths.size() == 1)
                intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", (String) activity.selectedPaths.get(0));
            if (!PhotoListActivity._access$900(activity))
                if (!PhotoListActivity._access$1000(activity)) {
                    intent.setClass(activity, PhotoPreviewActivity.class);
                    intent.putExtra("FROM_WHERE", "FROM_PHOTO_LIST");
                    // Both branches finish the list after starting the next screen, so the list
                    // activity is removed once the preview or crop screen opens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                    AlbumUtil.anim(activity, true, true);
                } else {
                    intent.putExtra("FROM_WHERE", "FROM_PHOTO_LIST");
                    intent.setClass(activity, PhotoCropActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                    AlbumUtil.anim(activity, true, true);
                }
            else
                PhotoUtils.sendPhoto(activity, activity.getIntent(), activity.selectedPaths, 0, activity.isOriginal);
        } else {
            int j = item.getSelectStatus();
            // The limit only blocks adding. With maxSelect 9 and 9 paths selected, tapping an
            // unselected photo (status 2) shows a toast with the limit. Tapping a selected one
            // (status 1) still deselects it.
            if (j == 2 && activity.selectedPaths.size() >= activity.maxSelect) {
                QQToast.makeText(activity, "最多只能选择"+activity.maxSelect+"张图片", 0).show();
            } else {
                if (j == 1)
                    item.setSelectStatus(2);
                else
                    item.setSelectStatus(1);
                // The status is flipped before toggleSelection, so that call sees the item's new
                // state.
                activity.toggleSelection(item);
                photoListAdapter2.notifyDataSetChanged();
                PhotoListActivity._access$800(activity);
            }
        }
    }

}
