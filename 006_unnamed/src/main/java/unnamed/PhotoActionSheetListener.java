/*
 * Handles the photo action sheet on PhotoWallActivity. Button 0 calls
 * ProfileActivity.enterSnapshot with 3 and stores its result in activity.photoUri. Button 1 opens
 * the photo list through PhotoUtils, returning to PhotoWallActivity. Any other index does nothing,
 * and the sheet is dismissed after every click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.widget.ActionSheet;

public class PhotoActionSheetListener implements ActionSheet.OnButtonClickListener {
	final PhotoWallActivity activity;
	final ActionSheet sheet;
	
	public PhotoActionSheetListener(PhotoWallActivity a,ActionSheet d) {
		activity = a;
		sheet=d;
	}

	@Override
	public void OnClick(View view, int which) {
		switch (which) {
			case 0:
                activity.photoUri = ProfileActivity.enterSnapshot(activity,
                        3);
				break;
			case 1:
				PhotoUtils.startPhotoList(new Intent(), activity, PhotoWallActivity.class.getName(), 1, false);
				break;
		}
		sheet.dismiss();
	}

}
