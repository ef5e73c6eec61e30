/*
 * When the bound view is clicked, opens the main page of the logged-in user, not of any feed
 * author, and passes along the activity's skin name.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.business.datamodel.LoginData;
import com.syteria.util.JumpDetailUtil;

public class AvatarClickListener
  implements View.OnClickListener
{
  final QZoneFriendFeedActivity activity;

  public AvatarClickListener(QZoneFriendFeedActivity paramQZoneFriendFeedActivity)
  {
    this.activity = paramQZoneFriendFeedActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    JumpDetailUtil.JumpMainpage(this.activity, LoginData.getInstance().getUin(), this.activity.getSkinName(), 0);
  }
}
