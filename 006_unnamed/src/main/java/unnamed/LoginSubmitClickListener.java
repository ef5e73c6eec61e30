/*
 * Forwards any click to the activity's obtainPicture method, with no checks of its own.
 */
package unnamed;

import android.view.View;

import com.tencent.open.agent.SwitchAccountActivity;

public class LoginSubmitClickListener implements View.OnClickListener {
    final SwitchAccountActivity activity;

    public LoginSubmitClickListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.obtainPicture();
    }
}
