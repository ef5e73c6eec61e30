/*
 * Click listener that moves permission checks off the UI thread: each tap logs and starts a
 * permission task on a worker thread, which runs the checks and then opens the transfer screen.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class NewPhonePermissionClickListener implements View.OnClickListener {
   final NewPhoneConnectActivity activity;

   public NewPhonePermissionClickListener(NewPhoneConnectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZgUE+QJAo/kBx5/K+pB1w4s4flRttG43628esLDxJ6WDyZ6aWDw6qruHQcSXy22WcLkF+TdC7YLJCn8yt02DsDCspXToONoJ8=");
      // Each tap starts a new task, so repeated taps run the checks and the navigation again.
      TemporaryThreadManager.getInstance().start(new NewPhonePermissionRunnable(this));
   }
}
