/*
 * Handles focus changes on the two login fields. Focusing the password field selects its text, and
 * losing focus hides the matching clear button; gaining focus does not show it.
 */
package unnamed;

import android.view.View;

import com.tencent.qqconnect.wtlogin.Login;

public class LoginFocusListener implements View.OnFocusChangeListener {
	
	final Login login;
	
	public LoginFocusListener(Login login) {
		this.login = login;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == login.passwordText) {
			if (true == hasFocus) {
				login.passwordText.selectAll();
			}
			if (!hasFocus) {
				login.clearPasswordButton.setVisibility(View.INVISIBLE);
			}
		}
		else if (v == login.accountText) {
			if (!hasFocus) {
				login.clearAccountButton.setVisibility(View.INVISIBLE);
			}
		}
	}

}
