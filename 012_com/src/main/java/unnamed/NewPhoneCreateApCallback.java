/*
 * Main-thread half of hotspot creation: the create-hotspot task posts it after starting the
 * hotspot, and it logs and has the activity refresh its QR code with that task's dialog flag.
 */
package unnamed;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

class NewPhoneCreateApCallback implements Runnable {
   final NewPhoneCreateApRunnable owner;

   NewPhoneCreateApCallback(NewPhoneCreateApRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgbV2nP15PebCBbrecJWoGHKfPAR+5WOsW7Tkz6QmBgY4qWLkE5KjmX5984whNO+SRVE3vb0X9Jiexsn4hNElJ2NsIeCkwJ0Tn1N4VMgYhUEdoFQXXu8POZ6BkcJkiPPwRc=");
      // Both arguments come from the owning task's constructor.
      NewPhoneConnectActivity.invokeUpdateQrCode(this.owner.activity, this.owner.showDialog);
   }
}
