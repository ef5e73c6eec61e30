/*
 * Worker step of the debug SMS action. It logs, builds a SmsRestoreComposer on the listener's
 * activity, calls clearAllSms, then posts SmsRestoreDoneRunnable to the main handler.
 */
package unnamed;

import com.tencent.huanji.datatransfer.modules.SmsRestoreComposer;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

class SmsRestoreRunnable implements Runnable {
    final SmsRestoreClickListener owner;

    SmsRestoreRunnable(SmsRestoreClickListener smsRestoreClickListener) {
        this.owner = smsRestoreClickListener;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7Ax+s8E5MezdcWh4Fr8BGSoIQCz7ErYjR/xpZafSSlj86g3eTIPj2nCM=");
        new SmsRestoreComposer(this.owner.activity).clearAllSms();
        // The post happens only after clearAllSms returns; if that call throws, nothing is posted.
        HandlerUtils.getMainHandler().post(new SmsRestoreDoneRunnable(this));
    }
}
