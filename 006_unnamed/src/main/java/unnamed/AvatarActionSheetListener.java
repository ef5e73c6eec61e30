/*
 * Handles the avatar action sheet on the detail profile screen. Button 0 starts a camera snapshot
 * and keeps the URI it returns on the activity. Button 1 opens the photo list editor. Every press,
 * including any other index, then dismisses the sheet.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.photo.PhotoUtils;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.widget.ActionSheet;

public class AvatarActionSheetListener implements ActionSheet.OnButtonClickListener
{
	final DetailProfileActivity activity;
	final ActionSheet sheet;

	public AvatarActionSheetListener(DetailProfileActivity paramDetailProfileActivity, ActionSheet paramActionSheet)
	{
		this.activity = paramDetailProfileActivity;
		this.sheet = paramActionSheet;
	}

	public void OnClick(View paramView, int paramInt)
	{
		switch (paramInt)
		{
		case 0:
			// The URI is stored on the activity rather than in this listener, so it is still there
			// after the sheet closes.
			this.activity.photoUri = ProfileActivity.enterSnapshot(this.activity, 5);
			break;
		case 1:
		{
			Intent localIntent = new Intent();
			// This one width is passed for two arguments, and 640 for the next two.
			int i = ProfileCardUtil.getRegionWidth(this.activity);
			PhotoUtils.startPhotoListEdit(localIntent, this.activity, DetailProfileActivity.class.getName(), i, i, 640, 640, ProfileCardUtil.getUploadAvatarTempPath());
			break;
		}
		default:
			break;
		}
		this.sheet.dismiss();
	}
}
