/*
 * Handles a press in the cover action sheet that UserHomeCoverClickListener builds. Index 0 opens
 * the cover settings screen for a result and passes along the activity's current cover cache.
 * Every press, whatever its index, then closes the sheet.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.ui.cover.QZoneCoverSettingActivity;
import com.tencent.widget.ActionSheet;

class CoverSettingSheetListener
  implements ActionSheet.OnButtonClickListener
{
  final UserHomeCoverClickListener clickListener;
  final ActionSheet sheet;

  CoverSettingSheetListener(UserHomeCoverClickListener paramUserHomeCoverClickListener, ActionSheet paramActionSheet)
  {
    this.clickListener = paramUserHomeCoverClickListener;
    this.sheet = paramActionSheet;
  }

  @Override
  public void OnClick(View paramView, int paramInt)
  {
    // Only index 0 has an action. Any other index skips straight to the dismiss below.
    switch (paramInt)
    {
    case 0:
      {
        Intent localIntent = new Intent();
        localIntent.setClass(this.clickListener.activity, QZoneCoverSettingActivity.class);
        localIntent.putExtra("key_from", 2);
        localIntent.putExtra("CurrentCover", this.clickListener.activity.coverCache);
        // The result comes back to the activity tagged with request code 90330.
        this.clickListener.activity.startActivityForResult(localIntent, 90330);
        break;
      }
    default:
      break;
    }
    this.sheet.dismissSheet();
  }
}
