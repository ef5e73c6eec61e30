/*
 * Long-click handler that does nothing except return true. Every long press counts as consumed, so
 * no default long-click handling runs.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class ConsumeLongClickListener
implements View.OnLongClickListener
{
    final GameCenterActivity activity;

    public ConsumeLongClickListener(GameCenterActivity activity)
    {
        this.activity = activity;
    }

    public boolean onLongClick(View v)
    {
        return true;
    }
}
