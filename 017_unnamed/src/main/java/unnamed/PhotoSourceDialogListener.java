/*
 * Handles the photo source choice from a dialog. Choice 0 reuses the activity's intent to open the
 * album picker on the recent-photos album. Any other choice launches the camera to write a JPEG
 * with a time-based name, and the file's Uri is kept on the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.activity.DoodleActivity;
import com.tencent.mobileqq.activity.photopreview.NewPhotoPreview;
import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.utils.AlbumConstants;

import java.io.File;

public class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final DoodleActivity activity;

    public PhotoSourceDialogListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            // pick from the album
            Intent intent = activity.getIntent();
            intent.setClass(activity, PhotoListActivity.class);
            intent.removeExtra(AlbumConstants.TEMP_SELECT_PHOTO_MAP);
            intent.putExtra(AlbumConstants.INIT_ACTIVITY_CLASS, DoodleActivity.class);
            intent.putExtra(AlbumConstants.DEST_ACTIVITY_CLASS, NewPhotoPreview.class);
            intent.putExtra(AlbumConstants.FROM_WHERE_KEY, "FromInitActivity");
            intent.putExtra(AlbumConstants.ALBUM_ID, "$RecentAlbumId");
            // Display name for the recent album the picker opens on.
            intent.putExtra(AlbumConstants.ALBUM_NAME, "最近照片");
            intent.putExtra("requestType", 6);
            activity.startActivity(intent);
        }
        else
        {
            // take a new photo with the camera
            activity.photoUri = Uri.fromFile(new File(AppConstants.SDCARD_PATH + "photo/" + System.currentTimeMillis() + ".jpg"));
            Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra asks the camera app to write the full image to photoUri rather
            // than return a thumbnail.
            intentCamera.putExtra("output", activity.photoUri);
            intentCamera.putExtra("android.intent.extra.videoQuality", 100);
            activity.startActivityForResult(intentCamera, 1);
        }
    }


}
