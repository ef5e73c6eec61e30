/*
 * Reports that the new-phone connect screen was shown, attaching the current network type as the
 * event's only parameter.
 */
package unnamed;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.net.NetworkUtil;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class NewPhoneExposeRunnable implements Runnable {
   final NewPhoneConnectActivity activity;

   public NewPhoneExposeRunnable(NewPhoneConnectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaePUscf3mKaO7AEk2mhPWiMPx0S5WwmwVs55jxTpukcyuqH/4wv3DgcTyRPM61GFnS9AplM2n02g==");
      // name() yields the enum constant's declared identifier, so the parameter is that identifier
      // rather than a display label.
      BeaconReport.report("NewPhone_Expose_Connect", true, new String[]{NetworkUtil.getNetworkType().name()});
   }
}
