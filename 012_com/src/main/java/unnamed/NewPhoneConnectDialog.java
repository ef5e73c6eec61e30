/*
 * Callbacks for a two-button dialog of the new-phone connect activity. Confirming aborts the
 * session in three steps: it starts an abort task on a worker thread, reports an abort event for
 * the side the activity says it is on, and finishes the activity. Showing and dismissing the
 * dialog only write a log entry.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class NewPhoneConnectDialog extends AppConst.TwoBtnDialogInfo {
   final NewPhoneConnectActivity activity;

   public NewPhoneConnectDialog(NewPhoneConnectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPositiveClick() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZOKp+XfsZbi0qfu0NX1Xg9z7aRxHDHDbgE35W/f2goCJaFALVx5xjD4ArSOhJNygUuwhqtYI6VRw==");
      // The transfer is stopped on a worker thread so the click handler returns at once; finish()
      // below does not wait for the stop to complete.
      TemporaryThreadManager.getInstance().start(new NewPhoneAbortRunnable(this));
      // Phone type 1 selects the new-phone event name; any other value, including 0, is reported
      // as the old phone.
      if(NewPhoneConnectActivity.getPhoneType(this.activity) == 1) {
         BeaconReport.report("NewPhone_UserAbort_After_Connected");
      } else {
         BeaconReport.report("OldPhone_UserAbort_After_Connected");
      }

      // Closes the screen right after the abort task is queued.
      this.activity.finish();
   }

   @Override
   public void onDialogShow() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZOKp+XfsZbi0qfu0NX1Xg9z7aRxHDHDbgE35W/f2goCDPiYpV7GLRKN6zHuL0KPmw=");
   }

   @Override
   public void onDialogDismiss() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZOKp+XfsZbi0qfu0NX1Xg9z7aRxHDHDbgE35W/f2goCJnpIeB4j5zTzFGxyq7KRQ0=");
   }
}
