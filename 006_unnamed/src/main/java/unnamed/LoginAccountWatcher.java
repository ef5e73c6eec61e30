/*
 * Reacts to edits of the login account field: it toggles the clear-account button and resolves the
 * typed text to a UIN. It then either fills the password field with a placeholder or empties it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.qqconnect.wtlogin.Login;

public class LoginAccountWatcher implements TextWatcher {
	
	final Login login;
	
	public LoginAccountWatcher(Login login) {
		this.login = login;
	}
	
	@Override
	public void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	// 账号为空时隐藏清空按钮，否则显示
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			this.login.clearAccountButton.setVisibility(View.INVISIBLE);
		} else if (count < 2) {
			// The button is only switched on when fewer than two characters changed.
			this.login.clearAccountButton.setVisibility(View.VISIBLE);
		}

		long uin = this.login.loginChecker.getUin(Login.getWtLogin(login), s.toString());

		// 本地登录时，输入已存在的 UIN
		if (login.needsPicture(uin)) {
			login.passwordText.setText("123457890");
			// The login click reads this flag to pick the no-password route. The nine-character
			// placeholder does not reset it, because the password watcher only clears it on edits
			// of under two characters.
			login.passwordBlank = true;
			// The placeholder is nine characters long, so index 9 puts the cursor after it.
			login.passwordText.setSelection(9);
		} else {
			// 清空密码框
			login.passwordText.setText("");
		}
	}
}
