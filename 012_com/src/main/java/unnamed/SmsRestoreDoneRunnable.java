/*
 * Runs on the main handler after SmsRestoreRunnable has returned from clearAllSms, and only writes
 * a log tag.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;

class SmsRestoreDoneRunnable implements Runnable {
    final SmsRestoreRunnable owner;

    SmsRestoreDoneRunnable(SmsRestoreRunnable smsRestoreRunnable) {
        this.owner = smsRestoreRunnable;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7Ax+s8E5MezdcWh4Fr8BGSoIQCz7ErYjR/xpZafSSlj86IhwANPwgZS+4GNLwADwu5vhBHSDSwxMc8Aeron553JAX7nH34I+QEMf/RE3t3PLo");
    }
}
