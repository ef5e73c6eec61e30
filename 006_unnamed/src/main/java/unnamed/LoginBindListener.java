/*
 * Calls Login.handleWtServiceBound only while the flag read by _access$000 is false. It then sets
 * that flag true through _access$002, so later bind callbacks skip the call.
 */
package unnamed;

import com.tencent.mobileqq.msf.core.wtlogin.WtServiceBindListener;
import com.tencent.open.agent.Login;

public class LoginBindListener
  implements WtServiceBindListener
{
  final Login login;
  
  public LoginBindListener(Login paramLogin)
  {
    login = paramLogin;
  }
  
  public void onBindFinished()
  {
    if (false == Login._access$000(login))
    {
      login.handleWtServiceBound();
      Login._access$002(login, true);
    }
  }
}
