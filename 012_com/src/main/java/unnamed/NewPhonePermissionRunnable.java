/*
 * Worker task that checks the permissions tied to the selected transfer items and then opens the
 * transfer screen for the listener's activity. Items 1, 2 and 1024 are tested one after another,
 * and any number of them may trigger a check.
 */
package unnamed;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.PermissionUtil;
import com.tencent.mobileqq.PreciseLogCat_raven;

class NewPhonePermissionRunnable implements Runnable {
   final NewPhonePermissionClickListener owner;

   NewPhonePermissionRunnable(NewPhonePermissionClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZgUE+QJAo/kBx5/K+pB1w4s4flRttG43628esLDxJ6WDyZ6aWDw6qruHQcSXy22WcLkF+TdC7YLJCn8yt02DsDH6zwTkx7N1xaHgWvwEZKghALPsStiNH/Gllp9JKWPzqDd5Mg+PacIw==");
      // A non-null result from getSwitchItem means that item is present; each check runs only when
      // its item is present.
      if(BussinessEngine.getInstance().getSwitchItem(1) != null) {
         PermissionUtil.checkPermissionFirst();
      }

      if(BussinessEngine.getInstance().getSwitchItem(2) != null) {
         PermissionUtil.checkPermissionSecond();
      }

      if(BussinessEngine.getInstance().getSwitchItem(1024) != null) {
         PermissionUtil.checkPermissionThird();
      }

      // Reached after all checks return, whether or not any item was present.
      NewPhoneConnectActivity.invokeStartTransferActivity(this.owner.activity);
   }
}
