/*
 * Click handler that toggles the account screen's edit mode in the same sequence as
 * EditToggleListener, through accessors _access$700 to _access$1200. It swaps two views'
 * visibility and one text, closes the open row and refreshes the title and list. It then ignores
 * clicks for 400 ms until ManageModeResetTask re-enables them.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class ManageModeClickListener
  implements View.OnClickListener
{
  final AccountManageActivity activity;

  public ManageModeClickListener(AccountManageActivity activity)
  {
	this.activity = activity;
  }

  public void onClick(View view)
  {
    if (this.activity.clickable)
    {
      AccountManageActivity manageActivity = this.activity;
      // Negates editMode; the branches below read the new value.
      manageActivity.editMode = (true ^ manageActivity.editMode);
      if (this.activity.editMode)
      {
        // 8 is View.GONE and 0 is View.VISIBLE, so edit mode hides the first view and shows the
        // second.
        AccountManageActivity._access$700(this.activity).setVisibility(8);
        AccountManageActivity._access$800(this.activity).setVisibility(0);
        AccountManageActivity._access$900(this.activity).setText(2131494344);
      }
      else
      {
        AccountManageActivity._access$1000(this.activity).setVisibility(0);
        AccountManageActivity._access$1100(this.activity).setVisibility(8);
        AccountManageActivity._access$1200(this.activity).setText(2131494362);
      }
      if (this.activity.openedItem != null)
      {
        ((ShaderAnimLayout) AccountManageActivity._access$600(this.activity, this.activity.openedItem)).hide();
        this.activity.openedItem = null;
      }
      this.activity.refreshTitle();
      this.activity.updateAccountList(this.activity.editMode);
      // Ignore further clicks until the toggle animation has finished
      this.activity.clickable = false;
      // Clicks stay ignored until this task runs on the activity's handler.
      this.activity.handler.postDelayed(new ManageModeResetTask(this), 400L);
    }
  }
}
