/*
 * Back button handler that always finishes the activity. It also calls the back handler when the
 * profile is a friend, a self card exists and the current uin is not the string "0".
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.FriendProfileCardActivity;

public class ProfileBackClickListener
  implements View.OnClickListener {

  final FriendProfileCardActivity activity;

  public ProfileBackClickListener(FriendProfileCardActivity activity) {
    this.activity = activity;
  }


  public void onClick(View paramView) {
    activity.finish();
    if ((activity.profileData != null) && (activity.profileData.isFriend) && ((activity.getSelfCard() != null) && (!"0".equals(activity.getSelfAccount().getCurrentUin())))) {
      activity.getBackHandler().handleBack(activity);
    }
  }
}
