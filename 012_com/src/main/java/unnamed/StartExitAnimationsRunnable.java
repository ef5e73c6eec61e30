/*
 * Delayed step posted by RetryingAnimationListener. It starts the scale-in set on the icon view,
 * the pulse set on the small icon and the bounce set on the center icon, all in the same
 * main-thread call, so the three begin together.
 */
package unnamed;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.mobileqq.PreciseLogCat_raven;

class StartExitAnimationsRunnable implements Runnable {
    /**
     * Listener that posted this runnable; used only to reach its activity.
     */
    final RetryingAnimationListener parent;

    StartExitAnimationsRunnable(RetryingAnimationListener parent2) {
        this.parent = parent2;
    }

    public void run() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAGP843gIm2ef6x0guFMGD44GfpHeordBNiPYl75t5huPf/xI3DwV8r0CQh+CVpyTIX3KB6vNom/qGyfiE0SUnY2wh4KTAnROfU3hUyBiFQR2gVBde7w85noGRwmSI8/BFw==");
        // There are no null checks, so the icon view, small icon and center icon must all exist
        // when this runs 300 ms after posting.
        RMDPhoneFinishActivityV2.getIconView(this.parent.activity).startAnimation(RMDPhoneFinishActivityV2.getScaleInSet(this.parent.activity));
        RMDPhoneFinishActivityV2.getSmallIcon(this.parent.activity).startAnimation(RMDPhoneFinishActivityV2.getPulseSet(this.parent.activity));
        RMDPhoneFinishActivityV2.getCenterIcon(this.parent.activity).startAnimation(RMDPhoneFinishActivityV2.getBounceSet(this.parent.activity));
    }
}
