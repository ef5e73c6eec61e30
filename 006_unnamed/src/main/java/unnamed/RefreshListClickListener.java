/*
 * Click handler that sends an empty message with what 3 to the handler returned by _access$600.
 * The click does no other work, and the message is processed later on that handler's thread.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public class RefreshListClickListener implements View.OnClickListener {
    final RecentGameListActivity activity;

    public RefreshListClickListener(RecentGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RecentGameListActivity._access$600(activity).sendEmptyMessage(3);
    }
}
