/*
 * Opens the portrait viewer for a tapped photo wall item. The view's tag holds the adapter index,
 * and -1 marks an item that opens nothing. The item's hex key locates the cached file at
 * activity.thumbScale; if that file is missing or empty, the click only logs.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.QLog;

public class PhotoWallClickListener implements View.OnClickListener{
	final PhotoWallActivity activity;
	
	public PhotoWallClickListener(PhotoWallActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View view) {
        final int index = ((Integer)view.getTag()).intValue();
        if (QLog.isColorLevel()) {
            QLog.d("Q.profilecard.PhotoWall", 2, "item clicked index = " + index);
        }

        if (-1 != index) {
            String key = (String) activity.photoAdapter.getItem(index);

        	// backup the origin val
        	int originVal = index;
        	
        	// calculate the real val according to if there is a uploading position
            if (activity.photoAdapter.hasUploadingPath()) {
            	// The index passed to viewPortraits becomes one less than the tag (tag 3 becomes
            	// 2), while the key above still comes from the unshifted index.
            	originVal = index - 1;
            }
            
            String filePath = CardHandler.getPortrailPath(HexUtil.hexString2String(key), activity.thumbScale);
            if (FileUtils.fileExistsAndNotEmpty(filePath)) {
                ProfileCardUtil.viewPortraits(
                    activity, view, activity.uin, originVal, key);
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("Q.profilecard.PhotoWall", 2, "file not exists: " + filePath);
                }
            }
        }
	}
}
