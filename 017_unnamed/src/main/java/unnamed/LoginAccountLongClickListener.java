/*
 * Long-click handler on account rows. It calls onAccountLongClick unless login.isBusy is set. It
 * always returns true, so the long press is consumed even while busy.
 */
package unnamed;

import android.view.View;

class LoginAccountLongClickListener
  implements View.OnLongClickListener
{
  final LoginAccountListTask owner;

  LoginAccountLongClickListener(LoginAccountListTask paramLoginAccountListTask)
  {
    this.owner = paramLoginAccountListTask;
  }

  @Override
  public boolean onLongClick(View paramView)
  {
    if (!this.owner.login.isBusy)
      this.owner.login.onAccountLongClick();
    return true;
  }
}
