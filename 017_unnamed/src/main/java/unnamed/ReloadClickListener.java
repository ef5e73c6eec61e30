/*
 * Click handler for GameCenterActivity. It first calls _access$1400 on the activity, then sends
 * message 3 through the object from _access$1500.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class ReloadClickListener
implements View.OnClickListener
{
    final GameCenterActivity activity;

    public ReloadClickListener(GameCenterActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        GameCenterActivity._access$1400(this.activity);
        GameCenterActivity._access$1500(this.activity).sendEmptyMessage(3);
    }
}
