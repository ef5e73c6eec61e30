/*
 * Bind listener for the login screen's WtLogin service; its bind-finished callback does nothing,
 * and it only keeps the login reference.
 */
package unnamed;

import com.tencent.mobileqq.msf.core.wtlogin.WtServiceBindListener;
import com.tencent.qqconnect.wtlogin.Login;

/**
 * 当WTLogin被绑定时
 */
public class LoginBindListener2 implements WtServiceBindListener {
	final Login login;
	
	public LoginBindListener2(Login login)
	{
		this.login = login;
	}

	@Override
	public void onBindFinished() {
	}

}
