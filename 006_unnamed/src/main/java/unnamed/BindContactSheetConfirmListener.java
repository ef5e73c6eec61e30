/*
 * Handles the confirm sheet for binding contacts: any button dismisses the sheet, and button 0
 * sends a bind request when the network allows it, otherwise a toast is shown. A
 * ContactBindResultObserver is kept in the activity's bindObserver field, so the answer can close
 * the progress dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.phone.SettingActivity2;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.ActionSheet;

public class BindContactSheetConfirmListener
  implements ActionSheet.OnButtonClickListener
{
  final SettingActivity2 activity;
  final ActionSheet sheet;
  
  public BindContactSheetConfirmListener(SettingActivity2 paramSettingActivity2, ActionSheet paramActionSheet)
  {
    this.activity = paramSettingActivity2;
    this.sheet = paramActionSheet;
  }
  
  @Override
  public void OnClick(View paramView, int paramInt)
  {
    this.sheet.dismiss();
    if (paramInt == 0)
    {
      if (!NetworkUtil.isNetSupport(this.activity))
      {
        this.activity.showToast(2131494795);
      }
      else
      {
        // The observer is created and registered unless one still waits for an answer.
        if (this.activity.bindObserver == null)
        {
          this.activity.bindObserver = new ContactBindResultObserver(this);
          SettingActivity2._access$100(this.activity).registObserver(this.activity.bindObserver);
        }
        this.activity.contactBindManager.sendBindRequest();
        // The progress dialog stays until the observer dismisses it.
        this.activity.showProgressDialog(2131494653, 1000L);
      }
    }
  }
}
