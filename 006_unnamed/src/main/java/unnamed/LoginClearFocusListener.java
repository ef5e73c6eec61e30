/*
 * Hides the account clear button (INVISIBLE, which keeps its layout space) whenever the watched
 * view loses focus. Gaining focus changes nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.open.agent.Login;

public class LoginClearFocusListener
  implements View.OnFocusChangeListener
{
  final Login login;
  
  public LoginClearFocusListener(Login paramLogin)
  {
    login = paramLogin;
  }
  
  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (!paramBoolean) {
      login.accountClearButton.setVisibility(4);
    }
  }
}
