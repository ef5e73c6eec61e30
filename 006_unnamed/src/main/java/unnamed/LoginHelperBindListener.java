/*
 * When the WtLogin service finishes binding, it requests a ticket without password for the app's
 * current account; the result arrives on a separate service listener.
 */
package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.core.wtlogin.WtServiceBindListener;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqconnect.wtlogin.LoginHelper;

import oicq.wlogin_sdk.request.WUserSigInfo;

/**
 * 当WTLogin被绑定时
 */
public class LoginHelperBindListener implements WtServiceBindListener {
	
	final LoginHelper helper;
	final QQAppInterface app;
	
	public LoginHelperBindListener(LoginHelper helper, QQAppInterface app)
	{
		this.helper = helper;
		this.app = app;
	}

	public void onBindFinished() {
		
		// 使用 WTLogin 登录
		// bindStarted 防止绑定回调被多次调用
		if (helper.bindStarted.compareAndSet(false, true)) {
			try {
				helper.wtLogin.GetStWithoutPasswd(this.app.getCurrentAccount(), 16L, 16L, new WUserSigInfo());
			} catch (Exception e) {
				QLog.d("LoginHelper", 2, "Error calling GetStWithoutPasswd");
				// On failure, the callback is notified on the UI thread and the service is
				// unbound, which leaves wtLogin null.
				this.app.runOnUiThread(new LoginHelperBindFailTask(this));
				helper.wtLogin.unBindWtLoginService();
				helper.wtLogin = null;
			}
		}
	}
}
