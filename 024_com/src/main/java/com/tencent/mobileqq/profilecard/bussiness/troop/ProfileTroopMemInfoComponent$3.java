/*
 * Looks up the last message for the card data and builds a time text from it. The text is a
 * string-resource prefix followed by the formatted message time, and it is stored in
 * cardData.timeText. If the list adapter exists and the host fragment is resumed, the work then
 * moves to the UI thread through ProfileTroopMemInfoComponent$3$1, which redraws the member view.
 */
package com.tencent.mobileqq.profilecard.bussiness.troop;

import android.text.TextUtils;

import com.tencent.mobileqq.data.MessageRecord;

import unnamed.TimeFormatUtils;
import unnamed.StringResUtils;
import unnamed.ProfileQZoneData;
import unnamed.ProfileTroopMemInfoComponent;

public class ProfileTroopMemInfoComponent$3
  implements Runnable
{
  final ProfileTroopMemInfoComponent this$0;
  final ProfileQZoneData cardData;
  
  public ProfileTroopMemInfoComponent$3(ProfileTroopMemInfoComponent paramProfileTroopMemInfoComponent, ProfileQZoneData paramProfileQZoneData)
  {
    this.this$0 = paramProfileTroopMemInfoComponent;
    this.cardData = paramProfileQZoneData;
  }
  
  public void run()
  {
    Object localObject = ProfileTroopMemInfoComponent.getLastMessage(this.this$0, this.cardData);
    String str;
    // The text is built only when a last message exists.
    if (localObject != null) {
      str = StringResUtils.getString(2131707328) + TimeFormatUtils.formatTime(((MessageRecord)localObject).time, true, false, true).toString();
    } else {
      str = null;
    }
    // When there is no message, str stays null and the current timeText is left unchanged.
    if (!TextUtils.isEmpty(str)) {
      this.cardData.timeText = str;
    }
    if ((ProfileTroopMemInfoComponent.getListAdapter(this.this$0) != null) && (ProfileTroopMemInfoComponent.getHostFragment(this.this$0).isResume())) {
      // runOnUiThread runs the task at once if the caller is already on the UI thread, and
      // otherwise posts it there.
      ProfileTroopMemInfoComponent.getHostActivity(this.this$0).runOnUiThread(new ProfileTroopMemInfoComponent$3$1(this));
    }
  }
}
