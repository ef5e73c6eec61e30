/*
 * Routes action-sheet button presses for a profile avatar. Index 0 starts a snapshot and stores
 * the result in the activity's snapshot field. Index 1 opens the photo list for photoInfo's uin.
 * Other indexes do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.widget.ActionSheet;

public class AvatarSheetListener
  implements ActionSheet.OnButtonClickListener
{
  final DetailProfileActivity activity;
  final ActionSheet sheet;

  public AvatarSheetListener(DetailProfileActivity activity, ActionSheet sheet)
  {
    this.activity = activity;
    this.sheet = sheet;
  }

  @Override
  public void OnClick(View paramView, int paramInt)
  {
    switch (paramInt)
    {
    default:
      break;
    case 0:
      this.activity.snapshot = ProfileActivity.enterSnapshot(this.activity, 5);
      break;
    case 1:
      ProfileActivity.enterPhotoList(this.activity, 4, this.activity.photoInfo.getUin());
    }
    // This runs for every index, so the sheet closes even when no listed button matched.
    this.sheet.dismiss();
  }
}
