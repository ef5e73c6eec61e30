/*
 * Logs and stops the active transfer on the shared engine; unlike the dialog abort tasks, it is
 * public and built from the connect activity itself rather than from a dialog.
 */
package unnamed;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class NewPhoneStopRunnable implements Runnable {
   final NewPhoneConnectActivity activity;

   public NewPhoneStopRunnable(NewPhoneConnectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZOKp+XfsZbi9y/FdaP5LvYWh4Fr8BGSoIQCz7ErYjR/xpZafSSlj86g3eTIPj2nCM=");
      BussinessEngine.getInstance().stopTransfer();
   }
}
