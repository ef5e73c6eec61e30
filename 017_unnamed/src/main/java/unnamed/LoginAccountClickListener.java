/*
 * Click handler for account rows built by LoginAccountListTask. It does nothing while login.isBusy
 * is set. Otherwise it puts the row's account into the account input with the cursor at the end.
 */
package unnamed;

import android.view.View;

class LoginAccountClickListener
  implements View.OnClickListener
{
  final LoginAccountListTask owner;

  LoginAccountClickListener(LoginAccountListTask paramLoginAccountListTask)
  {
    this.owner = paramLoginAccountListTask;
  }

  @Override
  public void onClick(View paramView)
  {
    if (!this.owner.login.isBusy)
    {
      // This runs before currentAccount is updated, so onAccountSelected still sees the previously
      // selected account.
      this.owner.login.onAccountSelected();
      // The tag is the String that LoginAccountListTask set on the row; any other tag type throws
      // ClassCastException.
      this.owner.login.currentAccount = (String)paramView.getTag();
      this.owner.login.accountInput.setText(this.owner.login.currentAccount);
      this.owner.login.accountInput.setSelection(this.owner.login.currentAccount.length());
    }
  }
}
