/*
 * Maps the action sheet's buttons 0, 1 and 2 to groupOption values 1, 2 and 3 and updates the
 * option text. The sheet is dismissed on every click, including indexes outside 0 to 2, which
 * leave groupOption unchanged.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopInfoActivity;
import com.tencent.widget.ActionSheet;

public class GroupOptionListener implements ActionSheet.OnButtonClickListener
{
  final TroopInfoActivity activity;
  final ActionSheet sheet;
  
  public GroupOptionListener(TroopInfoActivity yourActivity, ActionSheet sheet)
  {
      activity = yourActivity;
      this.sheet = sheet;
  }
  
  @Override
  public void OnClick(View view, int which)
  {
    switch (which)
    {
    default:
      break;
    case 0:
      activity.groupOption = 1;
      activity.setGroupOptionText(activity.groupOption);
      break;
    case 1:
      activity.groupOption = 2;
      activity.setGroupOptionText(activity.groupOption);
      break;
    case 2:
      activity.groupOption = 3;
      activity.setGroupOptionText(activity.groupOption);
    }
    sheet.dismiss();
  }
}
