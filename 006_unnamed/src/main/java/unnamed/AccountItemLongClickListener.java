/*
 * Opens the account menu on a long press of a row unless input is locked. It always returns true,
 * so the event is consumed and no click follows the long press.
 */
package unnamed;

import android.view.View;

class AccountItemLongClickListener implements View.OnLongClickListener {
    final AccountListPopulator populator;

    AccountItemLongClickListener(AccountListPopulator populator) {
        this.populator = populator;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!this.populator.login.inputLocked) {
            this.populator.login.showAccountMenu();
        }
        return true;
    }
}
