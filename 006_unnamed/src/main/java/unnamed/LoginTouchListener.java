/*
 * Shows the clear button of the account or password field when a touch goes down on that field
 * while it holds text. Returning false leaves normal touch handling intact.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqconnect.wtlogin.Login;

/**
 * 点击屏幕的时候触发
 */
public class LoginTouchListener implements View.OnTouchListener {
	
	final Login login;
	
	public LoginTouchListener(Login login)
	{
		this.login = login;
	}
	
	/**
	 * 当点击输入框时，有清空按钮出现
	 */
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// 密码框
		if (paramView == login.passwordText) {
			// Action 0 is ACTION_DOWN and visibility 0 is VISIBLE.
			if (paramMotionEvent.getAction() == 0
					&& login.passwordText.getText().length() > 0) {
				login.clearPasswordButton.setVisibility(0);
			}
		}
		// 账号输入框
		else if(paramView == login.accountText){
			if (paramMotionEvent.getAction() == 0
					&& login.accountText.getText().length() > 0) {
				login.clearAccountButton.setVisibility(0);
			}
		}

		return false;
	}
}
