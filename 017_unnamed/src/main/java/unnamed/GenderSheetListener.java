package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.widget.ActionSheet;

/**
 * Handles the gender action sheet: button 0 sets sex 0, button 1 sets sex 1.
 */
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
      // The server request and UI update run only when the value actually changes, so picking the
      // current gender sends nothing.
      if (this.activity.sex != 0)
      {
        this.activity.sex = 0;
        this.activity.cardHandler.setGender(this.activity.sex, null);
        this.activity.setSex(this.activity.sex);
      }
      break;
    case 1:
      if (this.activity.sex != 1)
      {
        this.activity.sex = 1;
        this.activity.cardHandler.setGender(this.activity.sex, null);
        this.activity.setSex(this.activity.sex);
      }
      break;
    }
    // The sheet is dismissed for every button, including unknown indices.
    this.sheet.dismiss();
  }
}
