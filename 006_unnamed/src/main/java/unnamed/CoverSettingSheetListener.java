/*
 * Handles taps on the cover action sheet built by UserHomeCoverClickListener. The button at index
 * 0 opens QZoneCoverSettingActivity for a result and passes the activity's cached cover. Every
 * tap, cancel included, then dismisses the sheet.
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

  CoverSettingSheetListener(UserHomeCoverClickListener coverClickListener, ActionSheet actionSheet)
  {
    this.clickListener = coverClickListener;
    this.sheet = actionSheet;
  }

  @Override
  public void OnClick(View view, int which)
  {
    switch (which)
    {
    case 0:
      {
        Intent intent = new Intent();
        intent.setClass(this.clickListener.activity, QZoneCoverSettingActivity.class);
        intent.putExtra("key_from", 2);
        intent.putExtra("CurrentCover", this.clickListener.activity.coverCache);
        // The result returns to the user home activity's onActivityResult under request code
        // 90330.
        this.clickListener.activity.startActivityForResult(intent, 90330);
        break;
      }
    default:
      break;
    }
    this.sheet.dismissSheet();
  }
}
