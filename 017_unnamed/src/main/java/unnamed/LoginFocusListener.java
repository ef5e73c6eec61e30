/*
 * Hides the account clear button with INVISIBLE (4), which keeps its layout space, when focus is
 * lost. Gaining focus changes nothing here; the touch listener shows the button.
 */
package unnamed;

import android.view.View;

import com.tencent.open.agent.Login;

public class LoginFocusListener
  implements View.OnFocusChangeListener
{
  final Login login;

  public LoginFocusListener(Login paramLogin)
  {
    this.login = paramLogin;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (!paramBoolean)
      this.login.accountClearButton.setVisibility(4);
  }
}
