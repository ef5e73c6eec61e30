/*
 * Click listener that cancels its dialog; unlike dismiss, cancel also fires the dialog's cancel
 * listener if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

public class CancelDialogClickListener
  implements View.OnClickListener
{
  final OpenTroopMemberListActivity activity;
  final Dialog dialog;
  
  public CancelDialogClickListener(OpenTroopMemberListActivity paramOpenTroopMemberListActivity, Dialog paramDialog)
  {
    this.activity = paramOpenTroopMemberListActivity;
    this.dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.dialog.cancel();
  }
}
