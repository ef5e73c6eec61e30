/*
 * Handles a tap on a photo in the album list by checking the image, then forwarding it to a
 * destination activity. When the activity asks for checks, GIFs, oversized images and unreadable
 * files are rejected with a toast. Otherwise the launching intent is retargeted to the class
 * stored under DEST_ACTIVITY_CLASS, given the album id, name and a one-item ImageInfo list, and
 * passed to AlbumUtil.finishSelfAndStartActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoListItemClickListener implements AdapterView.OnItemClickListener{

	final PhotoListActivity activity;

	public PhotoListItemClickListener(PhotoListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		// The cast assumes a PhotoListAdapter backs the list; any other adapter throws
		// ClassCastException.
		PhotoListAdapter adapter = (PhotoListAdapter)adapterView.getAdapter();
		QQPhotoInfo item = adapter.getItem(position);
		// The GIF test runs before the size test, so a large GIF gets the GIF message.
		if (activity.needCheckPic)
		{
			File img = new File(item.getPath());
			try
			{
				if (ImageUtil.isGifFile(img))
				{
					Toast.makeText(activity, R.string.cannot_select_gif, Toast.LENGTH_LONG).show();
					return ;
				}
				if (ImageUtil.isLargePic(img))
				{
					Toast.makeText(activity, R.string.cannot_select_too_large_image, Toast.LENGTH_LONG).show();
					return;
				}
			}
			catch (IOException localIOException)
			{
				// A read failure in either check blocks the selection.
				Toast.makeText(activity, R.string.cannot_select_unknow_image, Toast.LENGTH_LONG).show();
				return ;
			}

		}
		// The launching intent itself is reused, so the caller's extras carry on to the
		// destination.
		Intent intent = activity.getIntent();
		Class clazz = (Class)intent.getSerializableExtra(AlbumConstants.DEST_ACTIVITY_CLASS);
		// Without a destination class the tap does nothing beyond an optional log line.
		if (clazz == null){
			if (QLog.isColorLevel())
			{
				QLog.d("SelectPhotoTrace",2,"请传入DEST_ACTIVITY_CLASS");
			}
			return ;
		}
		intent.setClass(activity, clazz);
		intent.putExtra(AlbumConstants.ALBUM_ID, activity.albumId);
		intent.putExtra(AlbumConstants.ALBUM_NAME, activity.albumName);
		ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
		String imagePath = item.getPath();
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.path = imagePath;
		imageInfo.needCompress = true;
		// The list always holds exactly one image.
		imageInfos.add(imageInfo);
		intent.putParcelableArrayListExtra(AlbumConstants.PASS_TO_DEST_ACTIVITY, imageInfos);
		AlbumUtil.finishSelfAndStartActivity(activity, clazz, intent, true, true);
	}
}
