/*
 * Logs and then stops the active transfer on the shared engine singleton; the positive button of
 * the new-phone connect dialog starts it on a worker thread before closing its activity.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

class NewPhoneAbortRunnable implements Runnable {
   final NewPhoneConnectDialog dialog;

   NewPhoneAbortRunnable(NewPhoneConnectDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgZOKp+XfsZbi0qfu0NX1Xg9z7aRxHDHDbgE35W/f2goCJaFALVx5xjD4ArSOhJNygWRheAhHIGVzahcOwqH315Cn030gMRUwClA+VhrLIO+scf/RE3t3PLo");
      BussinessEngine.getInstance().stopTransfer();
   }
}
