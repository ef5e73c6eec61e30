/*
 * Click handler that posts message 3 to the activity handler, the same message that
 * ReloadMessageClickListener sends.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class RetryClickListener implements View.OnClickListener {
    final GameCenterActivity activity;

    public RetryClickListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.mHandler.sendEmptyMessage(3);
    }
}
