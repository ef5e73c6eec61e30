/*
 * Long-click listener that returns true for every long press, so the event counts as consumed and
 * the view's default long-press handling does not run.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class ConsumeLongClickListener implements View.OnLongClickListener {
    final GameCenterActivity activity;

    public ConsumeLongClickListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View paramView) {
        return true;
    }
}
