/*
 * Selects all password text when the field gains focus, so typing replaces it. Hides the password
 * clear button when focus is lost.
 */
package unnamed;

import android.view.View;

import com.tencent.open.agent.Login;

public class LoginPasswordFocusListener
  implements View.OnFocusChangeListener
{
  final Login login;
  
  public LoginPasswordFocusListener(Login paramLogin)
  {
    login = paramLogin;
  }
  
  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (true == paramBoolean) {
      login.passwordEdit.selectAll();
    }
    if (!paramBoolean) {
      login.passwordClearButton.setVisibility(4);
    }
  }
}
