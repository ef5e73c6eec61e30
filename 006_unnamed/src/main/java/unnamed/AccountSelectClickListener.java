/*
 * Logs in with a tapped account row by storing the row's tag as the selected uin, but ignores taps
 * while a swipe action view is shown.
 */
package unnamed;

import android.view.View;

import com.tencent.open.agent.SwitchAccountActivity;

public class AccountSelectClickListener implements View.OnClickListener {
    final SwitchAccountActivity activity;

    public AccountSelectClickListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.swipeShown) {
            this.activity.selectedUin = (String) view.getTag();
            this.activity.loginWithSelectedAccount();
        }
    }
}
