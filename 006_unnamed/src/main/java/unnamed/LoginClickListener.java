/*
 * Dispatches clicks on the login screen by comparing the clicked view with the login activity's
 * buttons. A login click first checks that both fields are non-blank, then starts a WtLogin ticket
 * request, with or without the password. The result arrives later on the login's service listener.
 * Cancel finishes the activity with result 0, and each clear button empties its own field.
 */
package unnamed;

import android.view.View;

import com.tencent.qqconnect.wtlogin.Login;

import oicq.wlogin_sdk.request.WUserSigInfo;

/**
 * 点击屏幕上的各种按钮时触发
 */
public class LoginClickListener implements View.OnClickListener {
	
	final Login login;
	
	public LoginClickListener(Login login) {
		this.login = login;
	}
	/**
	 * 各按钮的点击事件响应
	 */
	@Override
	public void onClick(View paramView) {
		// 点击登录按钮时
		if (paramView == login.loginButton) {
			// 未输入账号
			if ("".equals(login.accountText.getText().toString().trim())) {
				login.loginChecker.showError(login, "请输入帐号");
			}
			// 未输入密码
			else if ("".equals(login.passwordText.getText().toString().trim())) {
				login.loginChecker.showError(login, "请输入密码");
			}
			else {
				WUserSigInfo wusi = new WUserSigInfo();
				String user = login.accountText.getText().toString();

				// 是否需要密码登录
				if (Login.getWtLogin(login).IsNeedLoginWithPasswd(user, (int) Login.mAppid)) {
					try {
						Login.getWtLogin(login)
								.GetStWithPasswd(login.accountText.getText().toString(), (int) Login.mAppid, login.passwordText.getText().toString(), wusi);
					}
					catch (Exception localException2) {
						localException2.printStackTrace();
					}
				}
				// 密码框为空时
				else if (login.passwordBlank) {
					// passwordBlank is set when the password field holds the placeholder for a
					// stored account, so the ticket is requested without a password.
					try {
						Login.getWtLogin(login)
								.GetStWithoutPasswd(login.accountText
								.getText().toString(), Login.mAppid,
								Login.mAppid, wusi);
					}
					catch (Exception localException4) {
						localException4.printStackTrace();
					}
				}
				else{
					try {
						Login.getWtLogin(login)
								.GetStWithPasswd(login.accountText.getText().toString(), (int) Login.mAppid, login.passwordText.getText().toString(), wusi);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The form is reset right after the request starts, not when its result arrives.
				login.resetForm();
			}
		}
		// 点击取消按钮时
		else if (paramView == Login.getCancelView(login)) {
			login.setResult(0);
			login.finish();
		}
		// 点击清空账号按钮
		else if (paramView == login.clearAccountButton) {
			login.accountText.setText("");
		}
		// 点击清空密码按钮
		else if (paramView == login.clearPasswordButton) {
			login.passwordText.setText("");
		}
	}
}
