/*
 * Deletes the account whose uin is the tag of the clicked view's grandparent, so the button must
 * sit two levels inside the tagged row; an untagged ancestor does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.open.agent.SwitchAccountActivity;

public class AccountMenuClickListener implements View.OnClickListener {
    final SwitchAccountActivity activity;

    public AccountMenuClickListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        View parent = (View) view.getParent().getParent();
        if (parent != null && parent.getTag() != null) {
            this.activity.deleteAccount((String) parent.getTag());
        }
    }
}
