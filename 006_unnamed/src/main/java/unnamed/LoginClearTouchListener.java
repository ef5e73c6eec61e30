/*
 * Shows the account clear button on touch-down (action 0) when the account field holds text. It
 * returns false, so the touch still reaches the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.open.agent.Login;

public class LoginClearTouchListener
  implements View.OnTouchListener
{
  final Login login;
  
  public LoginClearTouchListener(Login paramLogin)
  {
    login = paramLogin;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((paramMotionEvent.getAction() == 0) && (login.accountEdit.getText().length() > 0)) {
      login.accountClearButton.setVisibility(0);
    }
    return false;
  }
}
