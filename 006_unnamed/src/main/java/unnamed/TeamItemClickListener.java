/*
 * Opens frame 4 for one team row. A bundle carries that group's id under "friend_team_id" and its
 * name under "group_name".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.data.Groups;

class TeamItemClickListener
  implements View.OnClickListener
{
  final FriendTeamAdapter adapter;
  final int position;
  
  TeamItemClickListener(FriendTeamAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View view)
  {
    Bundle bundle = new Bundle();
    // The group is looked up by the stored position at click time, so it comes from the adapter's
    // list as it is then.
    bundle.putInt("friend_team_id", ((Groups)this.adapter.getItem(this.position)).group_id);
    bundle.putString("group_name", ((Groups)this.adapter.getItem(this.position)).group_name);
    this.adapter.frame.frameManager.showFrame(4, bundle);
  }
}
