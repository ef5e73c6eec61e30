/*
 * Click handler that flips the account screen between normal and edit mode. It swaps the
 * visibility of two views and sets the text of a third. It then closes any open row and refreshes
 * the title and the account list. Finally it ignores further toggles for 400 ms, until
 * ResetFlagTask restores the clickable flag through the activity's handler.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class EditToggleListener
  implements View.OnClickListener
{
  final AccountManageActivity activity;

  public EditToggleListener(AccountManageActivity activity)
  {
	this.activity = activity;
  }

  public void onClick(View view)
  {
    if (this.activity.clickable)
    {
      AccountManageActivity manageActivity = this.activity;
      // XOR with true negates editMode, so each accepted click alternates the mode, and the rest
      // of the method reads the new value.
      manageActivity.editMode = (true ^ manageActivity.editMode);
      if (this.activity.editMode)
      {
        // 8 is View.GONE and 0 is View.VISIBLE. Edit mode hides the first view and shows the
        // second; normal mode reverses this.
        AccountManageActivity._access$000(this.activity).setVisibility(8);
        AccountManageActivity._access$100(this.activity).setVisibility(0);
        AccountManageActivity._access$200(this.activity).setText(2131494344);
      }
      else
      {
        AccountManageActivity._access$300(this.activity).setVisibility(0);
        AccountManageActivity._access$400(this.activity).setVisibility(8);
        AccountManageActivity._access$500(this.activity).setText(2131494362);
      }
      // The single open row is closed and forgotten so it does not stay open across the mode
      // switch.
      if (this.activity.openedItem != null)
      {
        ((ShaderAnimLayout) AccountManageActivity._access$600(this.activity, this.activity.openedItem)).hide();
        this.activity.openedItem = null;
      }
      this.activity.refreshTitle();
      this.activity.updateAccountList(this.activity.editMode);
      // Ignore further clicks until the toggle animation has finished
      this.activity.clickable = false;
      this.activity.handler.postDelayed(new ResetFlagTask(this), 400L);
    }
  }
}
