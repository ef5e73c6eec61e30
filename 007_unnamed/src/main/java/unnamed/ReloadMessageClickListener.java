/*
 * Click handler that sends message 3 to the activity handler. RetryClickListener sends the same
 * message, so both buttons trigger the same handling.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class ReloadMessageClickListener implements View.OnClickListener {
    final GameCenterActivity activity;

    public ReloadMessageClickListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.mHandler.sendEmptyMessage(3);
    }
}
