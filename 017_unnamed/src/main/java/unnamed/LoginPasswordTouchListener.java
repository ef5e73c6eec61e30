/*
 * Shows the password clear button on ACTION_DOWN (action 0) when the password input holds text. It
 * returns false so the input still handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.open.agent.Login;

public class LoginPasswordTouchListener
  implements View.OnTouchListener
{
  final Login login;

  public LoginPasswordTouchListener(Login paramLogin)
  {
    this.login = paramLogin;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((paramMotionEvent.getAction() == 0) && (this.login.passwordInput.getText().length() > 0))
      this.login.passwordClearButton.setVisibility(0);
    return false;
  }
}
