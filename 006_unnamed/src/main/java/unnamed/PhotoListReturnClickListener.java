/*
 * Handles the photo list's return control by sending the user back to the class stored under
 * INIT_ACTIVITY_CLASS. It reuses the current Intent after dropping its "imageInfos" extra. If that
 * class is missing, the tap only logs and does nothing else.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

public class PhotoListReturnClickListener implements View.OnClickListener{

	final PhotoListActivity activity;

	public PhotoListReturnClickListener(PhotoListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = activity.getIntent();
		Class clazz = (Class)intent.getSerializableExtra(AlbumConstants.INIT_ACTIVITY_CLASS);
		if (clazz == null){
			if (QLog.isColorLevel())
			{
				QLog.d("SelectPhotoTrace",2,"请传入INIT_ACTIVITY_CLASS");
			}
			return;
		}
		intent.removeExtra("imageInfos");
		AlbumUtil.returnToInitActivity(activity, clazz, intent);
	}
}
