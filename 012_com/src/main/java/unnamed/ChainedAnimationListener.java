/*
 * Shows the center icon while the watched animation runs, hides it again when the animation ends,
 * and then starts the slide-out animation on the left, right and thumb icons. Every view and
 * animation is fetched through static accessors on RMDPhoneFinishActivityV2. The listener keeps no
 * state of its own beyond the activity passed to its constructor.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ChainedAnimationListener implements Animation.AnimationListener {
    /**
     * Activity whose views and animations are looked up on every callback; assigned once in the
     * constructor.
     */
    final RMDPhoneFinishActivityV2 activity;

    public ChainedAnimationListener(RMDPhoneFinishActivityV2 activity2) {
        this.activity = activity2;
    }

    public void onAnimationStart(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAM+UzLuTy1O9Bn6R3qK3QTZCIff5uL9PSOaovi1QOH0a7kQw+XM3j9wLjnLioA0w5QyIFXRNHcLA");
        // A null center icon is skipped silently, so the listener can fire before the view is
        // bound without throwing.
        if (RMDPhoneFinishActivityV2.getCenterIcon(this.activity) != null) {
            RMDPhoneFinishActivityV2.getCenterIcon(this.activity).setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationEnd(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAM+UzLuTy1O9Bn6R3qK3QTZCIff5uL9PSOaovi1QOH0aGFVVCGVaOWsshHO8fYz3254rwPz+MVS9");
        // INVISIBLE rather than GONE keeps the icon's layout space, so the views around it do not
        // shift when it disappears.
        if (RMDPhoneFinishActivityV2.getCenterIcon(this.activity) != null) {
            RMDPhoneFinishActivityV2.getCenterIcon(this.activity).setVisibility(View.INVISIBLE);
        }
        // All three icons must be non-null; if any one is missing, none of them slides out, so the
        // three never animate out of step.
        if (RMDPhoneFinishActivityV2.getLeftIcon(this.activity) != null && RMDPhoneFinishActivityV2.getRightIcon(this.activity) != null && RMDPhoneFinishActivityV2.getThumbIcon(this.activity) != null) {
            RMDPhoneFinishActivityV2.getLeftIcon(this.activity).startAnimation(RMDPhoneFinishActivityV2.getSlideOutAnimation(this.activity));
            RMDPhoneFinishActivityV2.getRightIcon(this.activity).startAnimation(RMDPhoneFinishActivityV2.getSlideOutAnimation(this.activity));
            RMDPhoneFinishActivityV2.getThumbIcon(this.activity).startAnimation(RMDPhoneFinishActivityV2.getSlideOutAnimation(this.activity));
            // Only the thumb icon is made visible here; the left and right icons keep whatever
            // visibility they already had.
            RMDPhoneFinishActivityV2.getThumbIcon(this.activity).setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAM+UzLuTy1O9Bn6R3qK3QTZCIff5uL9PSOaovi1QOH0an0xi6tyIqJEgfCCvCy5fleZ+eo0rd+LO");
    }
}
