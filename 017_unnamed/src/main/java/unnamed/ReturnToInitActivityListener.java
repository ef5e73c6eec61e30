/*
 * Click handler that sends the user back to the activity class stored under INIT_ACTIVITY_CLASS in
 * the launch intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.PhotoListActivity;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.qphone.base.util.QLog;

public class ReturnToInitActivityListener implements View.OnClickListener{

    final PhotoListActivity activity;

    public ReturnToInitActivityListener(PhotoListActivity photoListActivity){
        activity = photoListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        Class initClass = (Class)intent.getSerializableExtra(AlbumConstants.INIT_ACTIVITY_CLASS);
        // If the class is missing, the click only writes a log line and does nothing else.
        if(initClass == null)
            QLog.d("SelectPhotoTrace", "请传入INIT_ACTIVITY_CLASS");
        else{
            // Removes the imageInfos extra, so the intent sent back carries no image list under
            // that key.
            intent.removeExtra("imageInfos");
            AlbumUtil.returnToInitActivity(activity, initClass, intent);
        }
    }

}
