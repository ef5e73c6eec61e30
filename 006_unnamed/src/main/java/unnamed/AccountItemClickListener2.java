/*
 * Fills the login form from a tapped account row unless input is locked: it collapses the list,
 * stores the row's uin from its tag, puts a placeholder into the password field and the uin into
 * the account field.
 */
package unnamed;

import android.view.View;

class AccountItemClickListener2 implements View.OnClickListener {
    final AccountListPopulator populator;

    AccountItemClickListener2(AccountListPopulator populator) {
        this.populator = populator;
    }

    @Override
    public void onClick(View view) {
        if (!this.populator.login.inputLocked) {
            this.populator.login.collapse();
            this.populator.login.selectedUin = (String) view.getTag();
            // placeholder text standing for the saved password
            this.populator.login.passwordInput.setText("1234567890");
            this.populator.login.accountInput.setText(this.populator.login.selectedUin);
            // The cursor goes to the end of the uin.
            this.populator.login.accountInput.setSelection(this.populator.login.selectedUin.length());
        }
    }
}
