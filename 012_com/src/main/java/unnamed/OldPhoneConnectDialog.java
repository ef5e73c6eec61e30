/*
 * Callbacks for a two-button dialog of the generic connect activity. Confirming aborts the
 * session: it starts an abort task on a worker thread, reports an abort event for the side the
 * activity says it is on, and finishes the activity. Showing and dismissing the dialog only write
 * a log entry.
 */
package unnamed;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class OldPhoneConnectDialog extends AppConst.TwoBtnDialogInfo {
   final ConnectActivity activity;

   public OldPhoneConnectDialog(ConnectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPositiveClick() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGTiqfl37GW4tKn7tDV9V4Pc+2kcRwxw24BN+Vv39oKAiWhQC1cecYw+AK0joSTcoFLsIarWCOlUc=");
      // The stop is queued before the report and finish, so it is already on its way when the
      // activity closes.
      TemporaryThreadManager.getInstance().start(new OldPhoneAbortRunnable(this));
      // Phone type 1 reports the new-phone event and any other value reports the old-phone one,
      // the same rule the new-phone dialog uses.
      if(ConnectActivity.getPhoneType(this.activity) == 1) {
         BeaconReport.report("NewPhone_UserAbort_After_Connected");
      } else {
         BeaconReport.report("OldPhone_UserAbort_After_Connected");
      }

      this.activity.finish();
   }

   @Override
   public void onDialogShow() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGTiqfl37GW4tKn7tDV9V4Pc+2kcRwxw24BN+Vv39oKAgz4mKVexi0Sjesx7i9Cj5s");
   }

   @Override
   public void onDialogDismiss() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGTiqfl37GW4tKn7tDV9V4Pc+2kcRwxw24BN+Vv39oKAiZ6SHgeI+c08xRscquykUN");
   }
}
