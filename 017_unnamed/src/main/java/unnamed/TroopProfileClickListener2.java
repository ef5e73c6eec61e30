/*
 * Click handler that opens the troop profile for the troop code of the row holder in the view tag,
 * wrapped in an AllInOne with the value 4.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.activity.SystemMsgActivity;

public class TroopProfileClickListener2 implements View.OnClickListener {

  final SystemMsgActivity activity;

  public TroopProfileClickListener2(SystemMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SystemMsgViewHolder holder = (SystemMsgViewHolder) v.getTag();
    ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(
        holder.msg.troopCode, 4);
    ProfileActivity.openTroopProfile(activity, allInOne);
  }

}
