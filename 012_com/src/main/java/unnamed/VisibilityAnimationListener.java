/*
 * Shows the icon view while the watched animation runs. When it ends, the icon view is hidden and
 * the left icon is shown. Each view is null-checked separately, so a missing view is skipped
 * without blocking the other change. The listener holds only the activity whose accessors supply
 * the views.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class VisibilityAnimationListener implements Animation.AnimationListener {
    /**
     * Activity whose views are looked up on each callback; assigned once in the constructor.
     */
    final RMDPhoneFinishActivityV2 activity;

    public VisibilityAnimationListener(RMDPhoneFinishActivityV2 activity2) {
        this.activity = activity2;
    }

    public void onAnimationStart(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAM+UzLuTy1O9Bn6R3qK3QTYlLmrowfxcJOaovi1QOH0a7kQw+XM3j9wLjnLioA0w5QyIFXRNHcLA");
        // A null icon view is skipped, so the callback never throws if the view is not yet bound.
        if (RMDPhoneFinishActivityV2.getIconView(this.activity) != null) {
            RMDPhoneFinishActivityV2.getIconView(this.activity).setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationEnd(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAM+UzLuTy1O9Bn6R3qK3QTYlLmrowfxcJOaovi1QOH0aGFVVCGVaOWsshHO8fYz3254rwPz+MVS9");
        // INVISIBLE keeps the icon view's layout space, so surrounding views stay where they are.
        if (RMDPhoneFinishActivityV2.getIconView(this.activity) != null) {
            RMDPhoneFinishActivityV2.getIconView(this.activity).setVisibility(View.INVISIBLE);
        }
        // Independent of the icon-view check, so the left icon is still revealed when the icon
        // view is null.
        if (RMDPhoneFinishActivityV2.getLeftIcon(this.activity) != null) {
            RMDPhoneFinishActivityV2.getLeftIcon(this.activity).setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAM+UzLuTy1O9Bn6R3qK3QTYlLmrowfxcJOaovi1QOH0an0xi6tyIqJEgfCCvCy5fleZ+eo0rd+LO");
    }
}
