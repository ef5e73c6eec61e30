/*
 * Deletes the account of a recent-account row, using the uin in the tapped delete view's tag.
 */
package unnamed;

import android.view.View;

class RecentAccountDeleteClickListener implements View.OnClickListener {
    final AccountListPopulator populator;

    RecentAccountDeleteClickListener(AccountListPopulator populator) {
        this.populator = populator;
    }

    @Override
    public void onClick(View view) {
        this.populator.login.deleteAccount((String) view.getTag());
    }
}
