/*
 * Logs and then stops the active transfer on the shared engine singleton; the positive button of
 * the old-phone connect dialog starts it on a worker thread before closing its activity.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

class OldPhoneAbortRunnable implements Runnable {
   final OldPhoneConnectDialog dialog;

   OldPhoneAbortRunnable(OldPhoneConnectDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGTiqfl37GW4tKn7tDV9V4Pc+2kcRwxw24BN+Vv39oKAiWhQC1cecYw+AK0joSTcoFkYXgIRyBlc2oXDsKh99eQp9N9IDEVMApQPlYayyDvrHH/0RN7dzy6A==");
      BussinessEngine.getInstance().stopTransfer();
   }
}
