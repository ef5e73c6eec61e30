/*
 * On gaining focus, selects all password text so typing replaces it, including the prefilled
 * placeholder. On losing focus, hides the password clear button with INVISIBLE (4).
 */
package unnamed;

import android.view.View;

import com.tencent.open.agent.Login;

public class LoginPasswordFocusListener2
  implements View.OnFocusChangeListener
{
  final Login login;

  public LoginPasswordFocusListener2(Login paramLogin)
  {
    this.login = paramLogin;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (true == paramBoolean)
      this.login.passwordInput.selectAll();
    if (!paramBoolean)
      this.login.passwordClearButton.setVisibility(4);
  }
}
