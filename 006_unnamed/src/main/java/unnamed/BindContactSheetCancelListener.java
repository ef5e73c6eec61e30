/*
 * Handles any button press on an action sheet by cancelling the sheet. With no network it shows a
 * toast. Otherwise it registers a ContactUnbindResultObserver, sends a bind request through
 * contactBindManager and shows a progress dialog until that observer gets the result.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.phone.SettingActivity2;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.ActionSheet;

public class BindContactSheetCancelListener
  implements ActionSheet.OnButtonClickListener
{
  final SettingActivity2 activity;
  final ActionSheet sheet;
  
  public BindContactSheetCancelListener(SettingActivity2 paramSettingActivity2, ActionSheet paramActionSheet)
  {
    this.activity = paramSettingActivity2;
    this.sheet = paramActionSheet;
  }
  
  @Override
  public void OnClick(View paramView, int paramInt)
  {
    this.sheet.cancel();
    if (!NetworkUtil.isNetSupport(this.activity))
    {
      this.activity.showToast(2131494795);
    }
    else
    {
      // The observer is created and registered only while the activity's field is still null, so
      // repeated taps do not register more observers.
      if (this.activity.unbindObserver == null)
      {
        this.activity.unbindObserver = new ContactUnbindResultObserver(this);
        SettingActivity2._access$300(this.activity).registObserver(this.activity.unbindObserver);
      }
      this.activity.contactBindManager.sendBindRequest();
      // A delay argument of 0 here, against 1000 in the confirm listener.
      this.activity.showProgressDialog(2131494653, 0L);
    }
  }
}
