/*
 * Consumes every long click on its view without acting; returning true marks the event as handled.
 */
package unnamed;

import android.view.View;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class GameCenterLongClickListener
  implements View.OnLongClickListener
{
  final GameCenterActivity activity;
  
  public GameCenterLongClickListener(GameCenterActivity paramGameCenterActivity)
  {
    this.activity = paramGameCenterActivity;
  }
  
  @Override
  public boolean onLongClick(View paramView)
  {
    return true;
  }
}
