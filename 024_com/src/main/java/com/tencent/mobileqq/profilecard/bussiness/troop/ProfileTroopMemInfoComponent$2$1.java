/*
 * Redraws the member view with the card data held by the enclosing ProfileTroopMemInfoComponent$2
 * task. It reaches the component through that task.
 */
package com.tencent.mobileqq.profilecard.bussiness.troop;

import unnamed.ProfileTroopMemInfoComponent;
import unnamed.ProfileTroopMemInfoComponent$2;

public class ProfileTroopMemInfoComponent$2$1
  implements Runnable
{
  final ProfileTroopMemInfoComponent$2 task;
  
  public ProfileTroopMemInfoComponent$2$1(ProfileTroopMemInfoComponent$2 paramTask)
  {
    this.task = paramTask;
  }
  
  public void run()
  {
    // If there is no troop card or the fragment is not resumed, the update is skipped and is not
    // retried.
    if ((ProfileTroopMemInfoComponent.getTroopCard(this.task.this$0) != null) && (ProfileTroopMemInfoComponent.getFragment(this.task.this$0).isResume())) {
      ProfileTroopMemInfoComponent.updateMemberView(ProfileTroopMemInfoComponent.getMemberView(this.task.this$0), this.task.cardData, this.task.this$0);
    }
  }
}
