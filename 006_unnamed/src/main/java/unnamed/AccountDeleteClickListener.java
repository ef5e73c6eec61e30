/*
 * Deletes a saved account when the delete control on its list row is tapped, taking the account id
 * from that view's tag.
 */
package unnamed;

import android.view.View;

class AccountDeleteClickListener implements View.OnClickListener {
    final AccountListPopulator populator;

    AccountDeleteClickListener(AccountListPopulator populator) {
        this.populator = populator;
    }

    @Override
    public void onClick(View view) {
        this.populator.login.deleteAccount((String) view.getTag());
    }
}
