/*
 * Worker task that resets the engine and, when no peer is connected, starts a hotspot and posts a
 * main-thread callback that refreshes the QR code. When a connection already exists it instead
 * reports a creation event carrying the activity's success count. On both paths it then sets the
 * activity's connect state to 1.
 */
package unnamed;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class NewPhoneCreateApRunnable implements Runnable {
   final NewPhoneConnectActivity activity;
   /**
    * Handed on to the QR code refresh through the callback; run itself does not read it.
    */
   final boolean showDialog;

   public NewPhoneCreateApRunnable(NewPhoneConnectActivity activity, boolean showDialog) {
      this.activity = activity;
      this.showDialog = showDialog;
   }

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgbV2nP15PebCBbrecJWoGHKfPAR+5WOsW7Tkz6QmBgY4qWLkE5KjmX5984whNO+SRVE3vb0X9Jiey7CGq1gjpVH");
      // Reset comes before the connection check, so that check reads the engine as it stands after
      // reset.
      BussinessEngine.getInstance().reset();
      // Start the hotspot and refresh the UI on the main thread unless already connected
      if(!BussinessEngine.getInstance().hasConnection()) {
         BussinessEngine.getInstance().startHotspot();
         // The refresh is posted rather than called, so its timing relative to the setConnectState
         // call below is not fixed.
         HandlerUtils.getMainHandler().post(new NewPhoneCreateApCallback(this));
      } else {
         // The count goes out as a one-element string array; a count of 3 becomes {"3"}.
         BeaconReport.report("NewPhone_CreateAp", true, new String[]{String.valueOf(NewPhoneConnectActivity.getSuccessCount(this.activity))});
      }

      // Reached on both branches.
      NewPhoneConnectActivity.setConnectState(this.activity, 1);
   }
}
