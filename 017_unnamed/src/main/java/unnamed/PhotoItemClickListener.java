/*
 * Handles a tap on a photo in the grid. When the activity enforces photo limits, it first rejects
 * GIF files and oversize files with a toast. Otherwise it forwards the photo to the activity class
 * named in the launch intent. That same intent is retargeted and given the album id and name, plus
 * a one-item list holding the tapped photo marked as selected. AlbumUtil then finishes this
 * activity and starts the destination.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.mobileqq.activity.ImagePreviewActivity;
import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoItemClickListener implements AdapterView.OnItemClickListener{

    final PhotoListActivity activity;
    public PhotoItemClickListener(PhotoListActivity photoListActivity){
        activity = photoListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoGridAdapter adapter = (PhotoGridAdapter) parent.getAdapter();
        QQPhotoInfo photoInfo = (QQPhotoInfo) adapter.getItem(position);
        if (activity.checkPhotoLimits)
            try {
                File file = new File(photoInfo.getPath());
                if (ImageUtil.isGifFile(file)) {
                    Toast.makeText(activity, 2131495388, 1).show();
                    return;
                }
                if (ImageUtil.isLargePic(file)) {
                    Toast.makeText(activity, 2131495389, 1).show();
                    return;
                }
            }
            catch (IOException e){
                Toast.makeText(activity, 2131495390, 1).show();
                return;
            }
        Intent intent = activity.getIntent();
        Class destClass = (Class)intent.getSerializableExtra(AlbumConstants.DEST_ACTIVITY_CLASS);
        // Without a DEST_ACTIVITY_CLASS extra, the tap only writes a log line and nothing opens.
        if (destClass == null) {
            QLog.d("SelectPhotoTrace", "请传入DEST_ACTIVITY_CLASS");
            return ;
        }
        intent.setClass(activity, destClass);
        intent.putExtra(AlbumConstants.ALBUM_ID,activity.  albumId);
        intent.putExtra(AlbumConstants.ALBUM_NAME, activity.albumName);
        ArrayList imageInfos = new ArrayList();
        String photoPath = photoInfo.getPath();
        ImagePreviewActivity.ImageInfo imageInfo = new ImagePreviewActivity.ImageInfo();
        imageInfo.path= photoPath;
        imageInfo.selected = true;
        imageInfos.add(imageInfo);
        intent.putParcelableArrayListExtra(AlbumConstants.PASS_TO_DEST_ACTIVITY, imageInfos);
        AlbumUtil.finishSelfAndStartActivity(activity,destClass,intent,true,true);
    }
}
