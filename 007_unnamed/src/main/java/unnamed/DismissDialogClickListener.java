/*
 * Click listener that dismisses its dialog without firing the dialog's cancel listener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

public class DismissDialogClickListener
  implements View.OnClickListener
{
  final OpenTroopMemberListActivity activity;
  final Dialog dialog;
  
  public DismissDialogClickListener(OpenTroopMemberListActivity paramOpenTroopMemberListActivity, Dialog paramDialog)
  {
    this.activity = paramOpenTroopMemberListActivity;
    this.dialog = paramDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
