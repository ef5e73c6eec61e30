/*
 * Shows the password clear button on touch-down when the password field is non-empty. Returning
 * false leaves the touch to the view, so focus and cursor handling still happen.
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
    login = paramLogin;
  }
  
  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if ((paramMotionEvent.getAction() == 0) && (login.passwordEdit.getText().length() > 0)) {
      login.passwordClearButton.setVisibility(0);
    }
    return false;
  }
}
