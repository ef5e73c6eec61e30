/*
 * Runs on the UI thread after ProfileTroopMemInfoComponent$3 has set the card data's time text,
 * and redraws the member view with that data.
 */
package com.tencent.mobileqq.profilecard.bussiness.troop;

import unnamed.ProfileTroopMemInfoComponent;

class ProfileTroopMemInfoComponent$3$1
  implements Runnable
{
  final ProfileTroopMemInfoComponent$3 task;
  
  ProfileTroopMemInfoComponent$3$1(ProfileTroopMemInfoComponent$3 paramTask)
  {
    this.task = paramTask;
  }
  
  public void run()
  {
    // All four checks must pass: a member cache exists, the page fragment is resumed, needsUpdate
    // is set, and there is a member view. If any fails, nothing is drawn.
    if ((ProfileTroopMemInfoComponent.getMemberCache(this.task.this$0) != null) && (ProfileTroopMemInfoComponent.getPageFragment(this.task.this$0).isResume()) && (this.task.this$0.needsUpdate) && (ProfileTroopMemInfoComponent.getMemberView(this.task.this$0) != null)) {
      ProfileTroopMemInfoComponent.updateMemberView(ProfileTroopMemInfoComponent.getMemberView(this.task.this$0), this.task.cardData, this.task.this$0);
    }
  }
}
