/*
 * One click handler for several login-screen buttons, which decides what to do by comparing the
 * clicked view with each button. For login, it checks that both fields are non-blank, then asks
 * the login helper for a ticket: without the password when the helper does not require one and the
 * saved password is in use, and with the password otherwise. It then calls onLoginAttempted. The
 * toggle button expands or collapses the account list and scales the arrow image on first use; the
 * find button finishes with result 0, and the clear buttons empty their fields.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

import com.tencent.open.agent.Login;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class LoginButtonClickListener implements View.OnClickListener {
    final Login login;

    public LoginButtonClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        WUserSigInfo loginSig;
        if (view == this.login.loginButton) {
            // Blank input after trimming stops here with a toast, and no request is sent.
            if ("".equals(this.login.accountInput.getText().toString().trim())) {
                this.login.utils.showToast(this.login, "请输入帐号");
                return;
            }
            if ("".equals(this.login.passwordInput.getText().toString().trim())) {
                this.login.utils.showToast(this.login, "请输入密码");
                return;
            }
            loginSig = new WUserSigInfo();
            String tempUin = this.login.accountInput.getText().toString();
            // The password path is taken when the helper says a password is required, or when the
            // user typed a password instead of using the saved one.
            if (Login.mLoginHelper.IsNeedLoginWithPasswd(tempUin, (int) Login.mAppid)) {
                try {
                    Login.mLoginHelper.GetStWithPasswd(this.login.accountInput.getText().toString(),
                            (int) Login.mAppid, this.login.passwordInput.getText().toString(),
                            loginSig);
                } catch (Exception ex) {
                    // Exceptions from the helper are only printed, so onLoginAttempted still runs.
                    ex.printStackTrace();
                }
                
            } else if (this.login.usingSavedPassword) {
                try {
                    Login.mLoginHelper.GetStWithoutPasswd(
                            this.login.accountInput.getText().toString(),
                            Login.mAppid, (int) Login.mAppid, loginSig);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    Login.mLoginHelper.GetStWithPasswd(this.login.accountInput.getText().toString(),
                            (int) Login.mAppid, this.login.passwordInput.getText().toString(),
                            loginSig);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            this.login.onLoginAttempted();
        } else if (view == this.login.toggleButton) {
            // The factor fits the arrow image to the panel width: a 480 px panel over a 240 px
            // holder gives 2.0, and a 30 px holder height becomes 60.
            float factor = (float) this.login.panel.getWidth() / this.login.arrowHolder.getWidth();
            // An arrowHeight of 0 marks the first toggle, so the matrix and layout are set up only
            // once.
            if (this.login.arrowHeight == 0) {
                this.login.arrowHeight = (int) (this.login.arrowHolder.getHeight() * factor);
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.postScale(factor, factor);
                this.login.arrowImage.setImageMatrix(matrix);
                this.login.updateArrowLayout();
            }
            if (!this.login.expanded) {
                this.login.expand();
            } else {
                this.login.collapse();
            }
        } else if (view == this.login.findButton) {
            this.login.setResult(0);
            this.login.finish();
        } else if (view == this.login.clearAccountButton) {
            this.login.accountInput.setText("");
        } else if (view == this.login.clearPasswordButton) {
            this.login.passwordInput.setText("");
        }
    }
}
