/*
 * Watches the password field. For edits that change fewer than two characters, it marks the
 * password as typed and shows or hides the clear button depending on whether the field is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.qqconnect.wtlogin.Login;

public class LoginPasswordWatcher implements TextWatcher {
	
	final Login login;
	
	public LoginPasswordWatcher(Login login) {
		this.login = login;
	}
	
	@Override
	public void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
	
	/**
	 * 密码为空时隐藏清空按钮，否则显示
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Bulk replacements such as the nine-character placeholder skip this block, so
		// passwordBlank survives them.
		if (count < 2) {
			login.passwordBlank = false;
			if (s.length() == 0) {
				login.clearPasswordButton.setVisibility(View.INVISIBLE);
			} else {
				login.clearPasswordButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
