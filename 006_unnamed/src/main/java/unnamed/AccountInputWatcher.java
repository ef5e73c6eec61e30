/*
 * Reacts to edits of the login account field. It shows or hides the clear button, then checks
 * whether the typed text converts to a valid uin. If so, it fills the password field with a masked
 * placeholder and marks the saved password as in use; otherwise it empties the password field.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.open.agent.Login;

public class AccountInputWatcher implements TextWatcher {
    final Login login;

    public AccountInputWatcher(Login login) {
        this.login = login;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            this.login.clearAccountButton.setVisibility(4);
        } else if (count < 2) {
            this.login.clearAccountButton.setVisibility(0);
        }
        long uin = this.login.utils.toUin(Login.mLoginHelper, s.toString());
        if (this.login.isValidUin(uin)) {
            // placeholder text standing for the saved password
            this.login.passwordInput.setText("123457890");
            this.login.usingSavedPassword = true;
            // The cursor goes to the end of the 9-character placeholder.
            this.login.passwordInput.setSelection(9);
            return;
        }
        this.login.passwordInput.setText("");
    }
}
