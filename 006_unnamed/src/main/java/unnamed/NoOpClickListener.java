/*
 * Click handler that does nothing, so a click on the view it is attached to has no effect.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.RecentGameListActivity;

public class NoOpClickListener implements View.OnClickListener {
    final RecentGameListActivity activity;

    public NoOpClickListener(RecentGameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
