/*
 * Keeps a team row's single button so a recycled row can reuse it.
 */
package unnamed;

import android.widget.Button;

class FriendTeamViewHolder
{
  public Button button;
  final FriendTeamAdapter adapter;
  
  FriendTeamViewHolder(FriendTeamAdapter adapter)
  {
    this.adapter = adapter;
  }
}
