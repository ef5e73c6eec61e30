/*
 * Shows the small icon while the watched animation runs. When it ends, the small icon is hidden
 * and the right icon is shown. Each view is null-checked on its own, so a missing one is skipped
 * without affecting the others. It follows the same pattern as VisibilityAnimationListener, with
 * the small and right icons in place of the icon view and left icon.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.huanji.activity.RMDPhoneFinishActivityV2;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ToggleViewsAnimationListener implements Animation.AnimationListener {
    /**
     * Activity whose views are looked up on each callback; assigned once in the constructor.
     */
    final RMDPhoneFinishActivityV2 activity;

    public ToggleViewsAnimationListener(RMDPhoneFinishActivityV2 activity2) {
        this.activity = activity2;
    }

    public void onAnimationStart(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAM+UzLuTy1O9Bn6R3qK3QTZR9njDUdygTuaovi1QOH0a7kQw+XM3j9wLjnLioA0w5QyIFXRNHcLA");
        // A null small icon is skipped, so this callback never throws on an unbound view.
        if (RMDPhoneFinishActivityV2.getSmallIcon(this.activity) != null) {
            RMDPhoneFinishActivityV2.getSmallIcon(this.activity).setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationEnd(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAM+UzLuTy1O9Bn6R3qK3QTZR9njDUdygTuaovi1QOH0aGFVVCGVaOWsshHO8fYz3254rwPz+MVS9");
        // INVISIBLE keeps the small icon's layout slot, so neighbouring views do not move when it
        // disappears.
        if (RMDPhoneFinishActivityV2.getSmallIcon(this.activity) != null) {
            RMDPhoneFinishActivityV2.getSmallIcon(this.activity).setVisibility(View.INVISIBLE);
        }
        // Checked separately from the small icon, so the right icon is still shown when the small
        // icon is null.
        if (RMDPhoneFinishActivityV2.getRightIcon(this.activity) != null) {
            RMDPhoneFinishActivityV2.getRightIcon(this.activity).setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPskVpWiociyokPJlmTWn8qruTL+bQck2gFcJs/o3pIgAM+UzLuTy1O9Bn6R3qK3QTZR9njDUdygTuaovi1QOH0an0xi6tyIqJEgfCCvCy5fleZ+eo0rd+LO");
    }
}
