/*
 * Dialog button listener whose onClick does nothing, for buttons that need a listener but no
 * action.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.troop.activity.OpenTroopMemberListActivity;

public class EmptyDialogClickListener
  implements DialogInterface.OnClickListener
{
  final OpenTroopMemberListActivity activity;
  
  public EmptyDialogClickListener(OpenTroopMemberListActivity paramOpenTroopMemberListActivity)
  {
    this.activity = paramOpenTroopMemberListActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
