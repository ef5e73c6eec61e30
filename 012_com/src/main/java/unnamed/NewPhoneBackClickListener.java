/*
 * Click listener that logs each tap and then asks the new-phone connect activity, through its
 * static helper, to open the transfer screen for the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class NewPhoneBackClickListener implements View.OnClickListener {
   final NewPhoneConnectActivity activity;

   public NewPhoneBackClickListener(NewPhoneConnectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZgUE+QJAo/kBx5/K+pB1w4s4flRttG436rG+gGj5moVHTJnQ+SsRh9JFGtYCOe/M98JxDidgrsYl8LBmZljjmPzQHWKX55niA=");
      // Navigates straight away on the UI thread, unlike the permission listener, which first runs
      // permission checks on a worker thread.
      NewPhoneConnectActivity.invokeStartTransferActivity(this.activity);
   }
}
