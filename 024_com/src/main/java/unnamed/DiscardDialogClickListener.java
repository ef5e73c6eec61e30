/*
 * Opens a confirmation dialog on click, using the same title, message and button resources as the
 * clear dialog. Confirming discards the text layer's text instead of wiping the drawing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;
import com.tencent.mobileqq.utils.DialogUtil;

public class DiscardDialogClickListener
  implements View.OnClickListener
{
  final DoodleActivity activity;

  public DiscardDialogClickListener(DoodleActivity paramDoodleActivity)
  {
    this.activity = paramDoodleActivity;
  }

  public void onClick(View paramView)
  {
    // Both button listeners receive this object to reach the activity.
    DialogUtil.createCustomDialog(this.activity, 230, this.activity.getString(2131496553), this.activity.getString(2131496551), 2131495303, 2131496552, new DiscardConfirmListener(this), new DiscardCancelListener(this)).show();
  }
}
