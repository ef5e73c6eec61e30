/*
 * Applies a gender picked from an action sheet. Index 0 or 1 is stored on the activity, sent
 * through cardHandler.setGender and shown via the activity's setGender, after which the sheet is
 * dismissed.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.widget.ActionSheet;

public class GenderSheetListener
  implements ActionSheet.OnButtonClickListener
{
  final DetailProfileActivity activity;
  final ActionSheet sheet;

  public GenderSheetListener(DetailProfileActivity activity, ActionSheet sheet)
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
      // Choosing the gender that is already set does nothing, so no request is sent for an
      // unchanged value.
      if (this.activity.gender != 0)
      {
        this.activity.gender = 0;
        this.activity.cardHandler.setGender(this.activity.gender, null);
        this.activity.setGender(this.activity.gender);
      }
      break;
    case 1:
      if (this.activity.gender != 1)
      {
        this.activity.gender = 1;
        this.activity.cardHandler.setGender(this.activity.gender, null);
        this.activity.setGender(this.activity.gender);
      }
      break;
    }
    // The sheet is dismissed for every index, including ones outside 0 and 1.
    this.sheet.dismiss();
  }
}
