/*
 * On click, sends empty message 3 to the activity's message handler and leaves the real work to
 * that handler on its looper thread.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class GameCenterMessageClickListener
  implements View.OnClickListener
{
  final GameCenterActivity activity;
  
  public GameCenterMessageClickListener(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    GameCenterActivity.getMessageHandler(this.activity).sendEmptyMessage(3);
  }
}
