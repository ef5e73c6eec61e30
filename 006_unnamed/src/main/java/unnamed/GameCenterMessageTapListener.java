/*
 * On click, sends empty message 3 to the activity's tap handler; it does nothing itself beyond
 * posting that message.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class GameCenterMessageTapListener
  implements View.OnClickListener
{
  final GameCenterActivity activity;
  
  public GameCenterMessageTapListener(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    GameCenterActivity.getTapHandler(this.activity).sendEmptyMessage(3);
  }
}
