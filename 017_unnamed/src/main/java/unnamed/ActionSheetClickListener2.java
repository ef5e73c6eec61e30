/*
 * Handles taps on a photo-wall action sheet. Button 0 opens the snapshot flow and keeps its result
 * on the activity, and button 1 opens the photo list for the current account; any tap closes the
 * sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.PhotoWallActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.widget.ActionSheet;

public class ActionSheetClickListener2
  implements ActionSheet.OnButtonClickListener
{
  final PhotoWallActivity activity;
  final ActionSheet sheet;
  
  public ActionSheetClickListener2(PhotoWallActivity paramPhotoWallActivity, ActionSheet paramActionSheet)
  {
    this.activity = paramPhotoWallActivity;
    this.sheet = paramActionSheet;
  }
  
  public void OnClick(View paramView, int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
      this.activity.snapshotResult = ProfileActivity.enterSnapshot(this.activity, 3);
      break;
    case 1: 
      ProfileActivity.enterPhotoList(this.activity, 2, PhotoWallActivity.getCurrentAccount(this.activity).getAccount());
      break;
    default: 
      break;
    }
    // Runs for every index, including ones that have no action.
    this.sheet.dismiss();
  }
}
