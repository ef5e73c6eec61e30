/*
 * Watches the password field. A single-character edit turns off saved-password mode and shows the
 * clear button only while text remains.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.open.agent.Login;

public class InputResetWatcher implements TextWatcher {
    final Login login;

    public InputResetWatcher(Login login) {
        this.login = login;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes of 2 or more characters, such as setText with a 10-character string, leave
        // usingSavedPassword and the button unchanged.
        if (count < 2) {
            this.login.usingSavedPassword = false;
            if (s.length() == 0) {
                this.login.clearPasswordButton.setVisibility(View.INVISIBLE);
            } else {
                this.login.clearPasswordButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
