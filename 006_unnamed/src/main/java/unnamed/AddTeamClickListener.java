/*
 * Click handler for the team list's first row; each tap asks the frame's frame manager to show
 * frame 3 with an empty bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

class AddTeamClickListener
  implements View.OnClickListener
{
  final FriendTeamAdapter adapter;
  
  AddTeamClickListener(FriendTeamAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View view)
  {
    this.adapter.frame.frameManager.showFrame(3, new Bundle());
  }
}
