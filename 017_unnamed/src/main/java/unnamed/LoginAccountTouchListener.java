/*
 * Shows the account clear button on ACTION_DOWN (action 0) when the account input holds text,
 * using VISIBLE (0). It returns false so the touch still reaches the input's own handling, such as
 * focus and cursor placement.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.open.agent.Login;

public class LoginAccountTouchListener
  implements View.OnTouchListener
{
  final Login login;

  public LoginAccountTouchListener(Login paramLogin)
  {
    this.login = paramLogin;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((paramMotionEvent.getAction() == 0) && (this.login.accountInput.getText().length() > 0))
      this.login.accountClearButton.setVisibility(0);
    return false;
  }
}
