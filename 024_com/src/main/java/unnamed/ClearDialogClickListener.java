/*
 * Opens a confirmation dialog on click. The doodle view is wiped only when ClearConfirmListener
 * runs, and ClearCancelListener does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;
import com.tencent.mobileqq.utils.DialogUtil;

public class ClearDialogClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public ClearDialogClickListener(DoodleActivity paramDoodleActivity)
  {
    this.activity = paramDoodleActivity;
  }

  public void onClick(View paramView)
  {
    // Both button listeners receive this object so they can reach the activity. The title, message
    // and button labels come from resources.
    DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(2131496553), this.activity.getString(2131496551), 2131495303, 2131496552, new ClearConfirmListener(this), new ClearCancelListener(this)).show();
  }
}
